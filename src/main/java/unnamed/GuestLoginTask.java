package unnamed;

import android.app.Activity;

/**
 * Signs in as a guest: the server makes a guest account ("HG_" user name) for this device.
 */
public class GuestLoginTask extends LoginTask {

  public GuestLoginTask(Activity activity) {
    super(activity);
  }

  /** {@code renew} asks the server for a new guest even when the device already had one. */
  public void startLogin(boolean renew) {
    // The task is the request's listener; LoginRequest's onFinished makes the returned guest the
    // current account.
    LoginRequest request = new LoginRequest(this);
    request.apiPath = "user/guest";
    // The device serial lets the server find this device's guest account.
    request.params.put("device", android.os.Build.SERIAL);
    request.params.put("renew", String.valueOf(renew));
    request.execute();
  }
}
