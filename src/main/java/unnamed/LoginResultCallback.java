package unnamed;

import com.wellatro.beauty.ui.settings.LoginActivity;

public class LoginResultCallback implements RequestCallback {

  final LoginActivity activity;

  public LoginResultCallback(LoginActivity ac) {
    this.activity = ac;
  }

  @Override
  public void onRequestStart(ApiRequest req) {
  }

  @Override
  public void onRequestFinish(ApiRequest req) {
    LoginActivity.setLoggingIn(activity, false);
    if (req instanceof LoginRequest) {
      LoginRequest lreq = (LoginRequest) req;
      if (lreq.getStatus().isSuccess() && lreq.getResponse().getCode() == 0) {
        ToastUtil.showResource(2131296453, true);
      } else {
        ToastUtil.showResource(2131296454, true);
      }
    }
  }

  @Override
  public void onCancel() {
  }

}
