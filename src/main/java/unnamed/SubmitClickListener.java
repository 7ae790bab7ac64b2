package unnamed;

import android.view.View;

/** Checks the code and the new password, locks the inputs and hands them to the host. */
class SubmitClickListener implements View.OnClickListener {

  final PasswordResetFragment fragment;

  SubmitClickListener(PasswordResetFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    if (fragment.validateInputs()) {
      // The inputs are locked before the host is called, so a second tap can't submit twice.
      // Nothing here unlocks them.
      PasswordResetFragment.callSetInputsEnabled(fragment, false);
      fragment.listener.onChangePassword(fragment.phone, fragment.code, fragment.password);
    }
  }
}
