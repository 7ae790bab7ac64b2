/*
 * View click handler that ignores which view was clicked and starts an offline download through
 * the static startDownload, given its activity.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.offline.OfflineDownloadActivity;

public class DownloadClickListener implements View.OnClickListener {

    final OfflineDownloadActivity activity;

    public DownloadClickListener(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OfflineDownloadActivity.startDownload(activity);
    }
}
