package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Binds the profile tab to the offline service, so that the tab shows the download's progress. */
class DownloadServiceConnection implements ServiceConnection {

  final ProfileFragment fragment;

  DownloadServiceConnection(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  public void onServiceConnected(ComponentName name, IBinder binder) {
    // The binder must be a ServiceBinder, or the cast throws.
    fragment.downloadService = ((ServiceBinder) binder).getService();
    // From now on the fragment hears the download's progress.
    fragment.downloadService.setListener(fragment);
  }

  public void onServiceDisconnected(ComponentName name) {
    // The field is cleared when the service goes away, so users of it must check for null.
    fragment.downloadService = null;
  }
}
