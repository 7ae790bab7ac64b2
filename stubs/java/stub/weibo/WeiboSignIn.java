package stub.weibo;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo sign-in service (single sign-on through the Weibo app), which this build
 * cannot reach. It signs in the Weibo user set in {@link #uid} at once (or reports a cancel when
 * {@link #cancel} is set).
 */
public class WeiboSignIn {

  /** The Weibo user that the stand-in signs in, and that user's token. */
  public static String uid = "10001";
  public static String token = "weibo-token-10001";
  /** Makes the next sign-in end as cancelled by the user. */
  public static boolean cancel;

  public interface AuthListener {
    void onAuthorized(String uid, String token);

    void onAuthCancelled();
  }

  public WeiboSignIn(Activity activity) {
  }

  /**
   * Answers before returning, ignoring requestCode; real single sign-on answers later.
   */
  public void authorize(int requestCode, AuthListener listener) {
    if (cancel) {
      listener.onAuthCancelled();
    } else {
      listener.onAuthorized(uid, token);
    }
  }

  /** The single sign-on screen's result; the stand-in has none to read. */
  public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
  }
}
