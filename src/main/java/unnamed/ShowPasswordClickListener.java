package unnamed;

import android.view.View;

/** The eye button: shows or hides the new password. */
class ShowPasswordClickListener implements View.OnClickListener {

  final PasswordResetFragment fragment;

  ShowPasswordClickListener(PasswordResetFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    // The fragment does the toggling; this only passes it the clicked view.
    fragment.onShowPwd(v);
  }
}
