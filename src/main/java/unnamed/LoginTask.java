package unnamed;

import android.app.Activity;

/**
 * Signs a user in against the server and tells its LoginCallback how it ended (see
 * LoginCallback). This base signs in with a user name and a password; the Weibo and guest tasks
 * sign in their own way.
 */
public class LoginTask implements RequestCallback {

  protected final Activity activity;
  LoginCallback callback;

  public LoginTask(Activity activity) {
    this.activity = activity;
  }

  public void setCallback(LoginCallback callback) {
    this.callback = callback;
  }

  public void startLogin(String userName, String password) {
    new LoginRequest(this).setCredentials(userName, password).execute();
  }

  /**
   * Result codes passed to the callback: 0 signed in, -1 failed, -2 cancelled. With no callback
   * set, the result is dropped.
   */
  protected void finishLogin(int result) {
    if (callback != null) {
      callback.onLoginFinished(result);
    }
  }

  @Override
  public void onStart(ApiRequest request) {
  }

  @Override
  public void onResponse(ApiRequest request) {
    // Success needs both the transport status and the server's own result; anything else reports
    // -1.
    finishLogin(request.getStatus().isSuccess() && request.getResult().isSuccess() ? 0 : -1);
  }

  @Override
  public void onCancel() {
    finishLogin(-2);
  }
}
