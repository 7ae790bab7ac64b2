/*
 * Handles replies to both the registration check request and the registration request. It
 * re-enables the register button and clears the registering flag, then branches on the transport
 * status code.
 */
package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.RegisterActivity;

public class RegisterResultCallback implements RequestCallback {

  final RegisterActivity activity;

  public RegisterResultCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart(ApiRequest request) {
  }

  @Override
  public void onResponse(ApiRequest request) {
    RegisterActivity.getRegisterButton(activity).setEnabled(true);
    RegisterActivity.setRegistering(activity, false);
    switch (request.getStatus().getCode()) {
      case RequestStatus.OK:
        // On OK, a check request with error code 30 goes to handleCheckResult; every other OK
        // reply is treated as a RegisterRequest.
        if ((request instanceof CheckRegisterRequest)
            && ((CheckRegisterRequest) request).getResult().getErrorCode() == 30) {
          RegisterActivity.handleCheckResult(activity);
        } else {
          RegisterRequest registerRequest = (RegisterRequest) request;
          registerRequest.getResult().getErrorCode();
          // The register event is logged for each OK register reply, before success is known.
          Analytics.logEvent(activity, "regist", "settings");
          if (registerRequest.getResult().isSuccess()) {
            RegisterActivity.onRegistered(activity, registerRequest);
          } else {
            RegisterActivity.showRegisterError(activity, registerRequest.getResult());
          }
        }
        break;
      // BAD_ANSWER gets the request-failed toast; any other non-OK status gets the account failure
      // toast.
      case RequestStatus.BAD_ANSWER:
        ToastUtil.show(R.string.toast_request_failed, false);
        break;
      default:
        ToastUtil.show(R.string.account_request_failed, false);
        break;
    }
  }

  @Override
  public void onCancel() {
  }
}
