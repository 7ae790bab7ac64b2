/*
 * Download callback that writes each progress report to the debug log under the OfflineDownloader
 * tag, with the id and percentage; completion and error reports do nothing.
 */
package unnamed;

import com.wellatro.beauty.ui.offline.OfflineDownloadActivity;

public class DownloadProgressListener implements DownloadCallback {

    final OfflineDownloadActivity activity;

    public DownloadProgressListener(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(String id, int progress) {

        AppLogger.logDebug("OfflineDownloader", "Progress "+id+" : "+String.valueOf(progress));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String message) {

    }
}
