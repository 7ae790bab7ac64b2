package com.wellatro.beauty.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * Settings: a titled screen (no file of the app shows its content).
 */
public class SettingsActivity extends HipuBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.settings_title);
    // The screen consists of this one TextView, and setContentView makes it the whole content.
    TextView title = new TextView(this);
    title.setText(R.string.settings_title);
    setContentView(title);
  }
}
