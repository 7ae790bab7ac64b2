package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Runs once the image cache is listed, before the offline download collects the images still to
 * fetch (into {@code succ}) and those that fail (into {@code failed}).
 */
public class ScanCompleteCallback implements Runnable {

    final DownloadTask task;
    final Map<String, List<String>> succ;
    final Map<String, List<String>> failed;

    public ScanCompleteCallback(DownloadTask task, Map<String, List<String>> succ,
                                Map<String, List<String>> failed) {
        this.task = task;
        this.succ = succ;
        this.failed = failed;
    }

    @Override
    public void run() {
        // It only writes a debug line once the cache listing is done.
        AppLogger.logDebug("OfflineDownloader", "image cache listed");
    }
}
