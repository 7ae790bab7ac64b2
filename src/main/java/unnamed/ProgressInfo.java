/*
 * Progress snapshot passed from DownloadTask's worker thread to its main-thread handler: a tag and
 * a map from id to percentage.
 */
package unnamed;

import com.wellatro.beauty.ui.offline.OfflineDownloadService;

import java.util.Map;

public class ProgressInfo {
    final OfflineDownloadService service;

    public ProgressInfo(OfflineDownloadService service) {
        tag = null;
        counts = null;
        this.service = service;
    }

    public String tag;
    public Map<String, Integer> counts;

}
