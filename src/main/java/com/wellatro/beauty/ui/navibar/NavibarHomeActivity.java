package com.wellatro.beauty.ui.navibar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.ui.HipuBaseActivity;

import unnamed.ProfileFragment;

/**
 * The home screen; written here only as far as the channel screens (openChannel), the profile
 * tab and the news list (the mask it shows while the share screen is open) need it.
 */
public class NavibarHomeActivity extends HipuBaseActivity {

  public View maskView;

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

  /** Brings the home forward on the given channel. */
  public static void openChannel(Context context, String channelId, boolean fromSearch) {
    Intent intent = new Intent(context, NavibarHomeActivity.class);
    intent.putExtra("channelid", channelId);
    intent.putExtra("fromSearch", fromSearch);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  public void toggleNightMode() {
    HipuApplication.getInstance().nightMode = !HipuApplication.getInstance().nightMode;
    recreate();
  }
}
