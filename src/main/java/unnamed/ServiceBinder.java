/*
 * Binder carrying an OfflineDownloadService; OfflineServiceConnection casts the binder it receives
 * to this type to reach the service.
 */
package unnamed;

import android.os.Binder;

import com.wellatro.beauty.ui.offline.OfflineDownloadService;

public class ServiceBinder extends Binder {
    final OfflineDownloadService service;

    public ServiceBinder(OfflineDownloadService service) {
        this.service = service;
    }

    public OfflineDownloadService getService() {
        return service;
    }
}
