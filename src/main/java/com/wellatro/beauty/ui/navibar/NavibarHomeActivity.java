package com.wellatro.beauty.ui.navibar;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.ui.HipuBaseActivity;

import unnamed.ProfileFragment;

/**
 * The home. Here only its profile tab.
 */
public class NavibarHomeActivity extends HipuBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout content = new FrameLayout(this);
    content.setId(android.R.id.custom);
    setContentView(content);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new ProfileFragment())
          .commit();
    }
  }

  public void toggleNightMode() {
    HipuApplication.getInstance().nightMode = !HipuApplication.getInstance().nightMode;
    recreate();
  }
}
