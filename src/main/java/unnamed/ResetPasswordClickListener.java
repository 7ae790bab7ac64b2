/*
 * Click handler that forwards to the mobile reset-password activity's static onSubmit, with no
 * checks of its own.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.MobileResetPasswordActivity;

public class ResetPasswordClickListener implements View.OnClickListener {

  final MobileResetPasswordActivity activity;

  public ResetPasswordClickListener(MobileResetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    MobileResetPasswordActivity.onSubmit(activity);
  }

}
