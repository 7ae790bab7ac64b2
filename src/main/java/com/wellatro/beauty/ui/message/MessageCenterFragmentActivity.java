package com.wellatro.beauty.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * The message centre: a titled screen (no file of the app shows its content).
 */
public class MessageCenterFragmentActivity extends HipuBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The same string is the window title and the only content.
    setTitle(R.string.message_center_title);
    TextView title = new TextView(this);
    title.setText(R.string.message_center_title);
    setContentView(title);
  }
}
