package unnamed;

import android.app.Activity;
import android.content.Intent;

import stub.weibo.WeiboSignIn;

/**
 * Signs in with a Weibo account: the Weibo sign-in service authorizes the app, then the server
 * signs in (or creates) the user of that Weibo uid with the token.
 */
public class WeiboLoginTask extends LoginTask implements WeiboSignIn.AuthListener {

  /** The request code of the Weibo single sign-on screen. */
  public static final int REQUEST_CODE_SSO = 32973;

  final WeiboSignIn signIn;

  public WeiboLoginTask(Activity activity) {
    super(activity);
    signIn = new WeiboSignIn(activity);
  }

  /** {@code mode} 0 is the single sign-on of the Weibo app. */
  public void startLogin(int mode) {
    // The answer arrives through onActivityResult, which the host activity must forward.
    signIn.authorize(REQUEST_CODE_SSO, this);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Without this call from the host's onActivityResult, the authorization never completes.
    signIn.authorizeCallBack(requestCode, resultCode, data);
  }

  @Override
  public void onAuthorized(String uid, String token) {
    // The server is only asked after Weibo has authorized; uid and token go as Weibo gave them.
    LoginRequest request = new LoginRequest(this);
    request.apiPath = "user/weibo";
    request.params.put("uid", uid);
    request.params.put("token", token);
    request.execute();
  }

  @Override
  public void onAuthCancelled() {
    // A cancelled authorization ends the login with -2 and never reaches the server.
    finishLogin(-2);
  }
}
