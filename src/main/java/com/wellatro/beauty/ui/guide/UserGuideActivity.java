package com.wellatro.beauty.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.wellatro.beauty.ui.HipuBaseActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

import unnamed.LoginSelectFragment;
import unnamed.SplashFragment;
import unnamed.SyncHelper;

/**
 * The launcher: shows the splash ad (when the ad service has one), then the login choices, then
 * goes on to the home, after a Weibo or a first guest sign-in through a step of the guide. It
 * hands the results of the login screens (111, 112, 113) and of the Weibo sign-in (32973) to the
 * login choices.
 */
public class UserGuideActivity extends HipuBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout content = new FrameLayout(this);
    // The container gets a fixed id so that the fragments can be added, replaced and found by it,
    // and restored into it after the activity is recreated.
    content.setId(android.R.id.custom);
    setContentView(content);
    // Only on a first start: after recreation the fragment manager puts back the fragment that was
    // shown, and adding one again would stack a second one.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(android.R.id.custom,
          SplashFragment.loadAd() != null ? new SplashFragment() : new LoginSelectFragment()).commit();
    }
  }

  public void skipAd() {
    getSupportFragmentManager().beginTransaction()
        .replace(android.R.id.custom, new LoginSelectFragment()).commit();
  }

  public void finishLogin() {
    startActivity(new Intent(this, NavibarHomeActivity.class));
    finish();
  }

  /** Opens the home with the guide's step over it; the step finishes back to the home. */
  public void runStep(Class<?> step) {
    // The home goes under the step, so finishing the step lands on the home.
    startActivities(new Intent[] {new Intent(this, NavibarHomeActivity.class), new Intent(this, step)});
    finish();
  }

  public void onUserLoggedIn() {
    SyncHelper.requestSync();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only these codes go to the fragment in the container. That fragment is then expected to be
    // the login choices.
    if (requestCode == 111 || requestCode == 112 || requestCode == 113 || requestCode == 32973) {
      getSupportFragmentManager().findFragmentById(android.R.id.custom)
          .onActivityResult(requestCode, resultCode, data);
    }
  }
}
