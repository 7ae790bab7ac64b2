package unnamed;

import android.view.View;

/** Highlights the code group while the code input has the focus. */
class CodeFocusListener implements View.OnFocusChangeListener {

  final PasswordResetFragment fragment;

  CodeFocusListener(PasswordResetFragment fragment) {
    this.fragment = fragment;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    // The highlight follows focus both ways: on when gained, off when lost.
    fragment.highlightGroup(fragment.codeGroup, hasFocus);
  }
}
