/*
 * Links the offline activity to the download service. On connect, it casts the binder to
 * ServiceBinder to get the service, stores the service and its state in the activity, registers
 * the activity as the service's listener, and gives the service to OfflineSettings. On disconnect,
 * only the activity's reference is cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.wellatro.beauty.ui.offline.OfflineDownloadActivity;

public class OfflineServiceConnection implements ServiceConnection {

    final OfflineDownloadActivity activity;

    public OfflineServiceConnection(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName service, IBinder binder) {
        OfflineDownloadActivity.setService(activity, ((ServiceBinder) binder).getService());
        OfflineDownloadActivity.setServiceState(activity, OfflineDownloadActivity.getService(activity).getState());
        OfflineDownloadActivity.getService(activity).setListener(activity);

        OfflineSettings.getInstance().setService(OfflineDownloadActivity.getService(activity));
    }

    @Override
    public void onServiceDisconnected(ComponentName service) {
        OfflineDownloadActivity.setService(activity, null);
    }
}
