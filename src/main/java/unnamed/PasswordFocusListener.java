package unnamed;

import android.view.View;

/** Highlights the password group while the password input has the focus. */
class PasswordFocusListener implements View.OnFocusChangeListener {

  final PasswordResetFragment fragment;

  PasswordFocusListener(PasswordResetFragment fragment) {
    this.fragment = fragment;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    // Losing focus passes false, which removes the highlight again.
    fragment.highlightGroup(fragment.passwordGroup, hasFocus);
  }
}
