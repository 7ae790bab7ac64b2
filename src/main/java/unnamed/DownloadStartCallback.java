/*
 * Walks the per-channel image lists in succ, downloads each URL to its cache path and adds each
 * failure to that channel's list in failed. After every image it posts a snapshot of all
 * percentages to the main looper. Each channel in succ needs a list in failed and a nonzero count
 * in finalCount.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads the images still to fetch, channel by channel, noting each failure; each channel's
 * progress goes from 0 to 100 and the whole run's from {@code wholeProgress} to 100.
 */
public class DownloadStartCallback implements Runnable {

    final DownloadTask task;
    final Map<String, List<String>> succ;
    final Map<String, Integer> finalCount;
    final Map<String, List<String>> failed;
    final String wholeId;
    final int wholeProgress;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadStartCallback(DownloadTask task, Map<String, List<String>> succ,
                                 Map<String, Integer> finalCount, Map<String, List<String>> failed,
                                 String wholeId, int wholeProgress) {
        this.task = task;
        this.succ = succ;
        this.finalCount = finalCount;
        this.failed = failed;
        this.wholeId = wholeId;
        this.wholeProgress = wholeProgress;
    }

    @Override
    public void run() {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        int total = 0;
        for (String f : finalCount.keySet()) {
            total += finalCount.get(f);
            // Channels with nothing to fetch start at 100; the others start at 0.
            counts.put(f, finalCount.get(f) == 0 ? 100 : 0);
        }
        int done = 0;
        for (String f : succ.keySet()) {
            int channelDone = 0;
            for (String url : succ.get(f)) {
                // Cancellation is checked before each image, so a cancelled run stops without
                // publishing more progress.
                if (task.cancelled)
                    return;
                if (!ImageLoadTask.download(url, ImageUrlUtil.getCachePath(url, 0)))
                    failed.get(f).add(url);
                done++;
                channelDone++;
                counts.put(f, channelDone * 100 / finalCount.get(f));
                // The whole run's percentage continues from wholeProgress. With wholeProgress 40,
                // total 10 and done 5 it is 40 + 60 * 5 / 10 = 70. A channel with 3 of 4 images
                // done shows 75.
                counts.put(wholeId, wholeProgress + (100 - wholeProgress) * done / total);
                publish(counts);
            }
        }
    }

    private void publish(Map<String, Integer> counts) {
        final ProgressInfo p = new ProgressInfo(task.service);
        p.tag = "u";
        // Copying the map gives the posted runnable a snapshot that later updates in this loop
        // cannot change.
        p.counts = new HashMap<String, Integer>(counts);
        main.post(new Runnable() {
            public void run() {
                task.updateProgress(p);
            }
        });
    }
}
