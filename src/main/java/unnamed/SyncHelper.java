package unnamed;

import com.wellatro.beauty.HipuApplication;

/** Asks for the user's data (channels, favourites) to be synced after a login. */
public class SyncHelper {

  public static void requestSync() {
    // It goes through the application instance, so no activity is needed.
    HipuApplication.getInstance().refreshUserData();
  }
}
