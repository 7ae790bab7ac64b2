package com.wellatro.beauty.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * Recommended apps: a titled screen (no file of the app shows its content).
 */
public class AppRecommendationActivity extends HipuBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // One string titles the window and is also the only content, a bare TextView used as the whole
    // layout.
    setTitle(R.string.app_recommendation_title);
    TextView title = new TextView(this);
    title.setText(R.string.app_recommendation_title);
    setContentView(title);
  }
}
