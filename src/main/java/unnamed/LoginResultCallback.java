/*
 * Handles the login response for LoginActivity. It counts as success only when the request status
 * succeeded and the result's error code is 0. On success it shows a success toast, sets RESULT_OK
 * and finishes the activity. Otherwise it shows a failure toast.
 */
package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.LoginActivity;

public class LoginResultCallback implements RequestCallback {

  final LoginActivity activity;

  public LoginResultCallback(LoginActivity ac) {
    this.activity = ac;
  }

  @Override
  public void onStart(ApiRequest req) {
  }

  @Override
  public void onResponse(ApiRequest req) {
    // The flag is cleared before any check, so it is reset on every response, including failed
    // ones and ones that are not login requests.
    LoginActivity.setLoggingIn(activity, false);
    // A request of any other type clears the flag and does nothing else.
    if (req instanceof LoginRequest) {
      LoginRequest lreq = (LoginRequest) req;
      if (lreq.getStatus().isSuccess() && lreq.getResult().getErrorCode() == 0) {
        ToastUtil.show(R.string.login_ok, true);
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
      } else {
        ToastUtil.show(R.string.login_failed, true);
      }
    }
  }

  @Override
  public void onCancel() {
  }

}
