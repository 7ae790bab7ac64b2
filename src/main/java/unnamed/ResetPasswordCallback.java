/*
 * onResponse checks the transport status first, then the server's result: a failed exchange goes
 * to onSendCodeFailed with its status code, an accepted reset shows a toast and finishes the
 * activity, and a refused one shows the server's error code.
 */
package unnamed;

import com.wellatro.beauty.R;

/**
 * Hears the password reset: done closes the screen; a refused code shows why and unlocks the inputs.
 */
public class ResetPasswordCallback implements RequestCallback {

  final PasswordResetFragment fragment;

  public ResetPasswordCallback(PasswordResetFragment fragment) {
    this.fragment = fragment;
  }

  public void onStart(ApiRequest request) {
  }

  public void onResponse(ApiRequest request) {
    // While the fragment holds its default listener, the answer is dropped and no view is touched.
    if (fragment.listener == PasswordResetFragment.DEFAULT_LISTENER) {
      return;
    }
    PasswordResetFragment.callSetInputsEnabled(fragment, true);
    if (!request.getStatus().isSuccess()) {
      fragment.onSendCodeFailed(request.getStatus().getCode());
    } else if (request.getResult().isSuccess()) {
      ToastUtil.show(R.string.password_reset_ok, false);
      fragment.getActivity().finish();
    } else {
      fragment.showVerifyCodeError(request.getResult().getErrorCode());
    }
  }

  public void onCancel() {
  }
}
