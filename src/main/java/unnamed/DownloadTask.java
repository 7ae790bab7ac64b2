/*
 * Offline download run as an AsyncTask for the download service. On the worker thread, runDownload
 * checks the network, fetches each channel's article list and articles, and, when images are
 * wanted, collects image URLs and hands them to the cache scanner. Progress goes out as
 * ProgressInfo snapshots tagged "u", which updateProgress turns into per-id callbacks and an
 * averaged overall value on the main thread. onPreExecute puts the service in the foreground;
 * handleResult maps the integer result code to a callback, stops the service and clears its
 * running flag. The cancelled flag is shared across threads and polled between steps.
 */
package unnamed;

import android.os.AsyncTask;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.offline.OfflineDownloadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadTask extends AsyncTask {

    /**
     * Result codes returned by runDownload and dispatched in handleResult; as finals with constant
     * initializers they are valid switch case labels.
     */
    private final int RESULT_OK = 0;
    private final int RESULT_CANCELLED = 1;
    private final int RESULT_ERROR = 2;
    private final int RESULT_PARTIAL = 3;
    private final int RESULT_NO_WIFI = 4;

    final OfflineDownloadService service;

    /**
     * Set from the first argument in runDownload and read throughout it.
     */
    DownloadRequest params;

    Map<String, Integer> progressMap;
    /**
     * Articles fetched per channel id, stored only for channels whose list was non-empty; read
     * back when image URLs are collected.
     */
    Map<String, List<ArticleItem>> pendingItems;
    CacheScanner cacheScanner;
    int totalFiles;
    int fileCount;
    int totalCount;
    /**
     * Polled between the steps of runDownload: once set, the next check returns RESULT_CANCELLED,
     * but a step already running finishes first.
     */
    public volatile boolean cancelled;
    /**
     * Set only when runDownload returns RESULT_PARTIAL, to the total size of the failure lists,
     * and shown in that result's message.
     */
    public volatile int failedCount;

    Object lock;
    /**
     * Image URLs queued over all channels; runDownload adds to it, and a value above zero starts
     * the image download.
     */
    volatile int pendingCount;

    public DownloadTask(OfflineDownloadService service) {
        this.service = service;
        params = null;
        progressMap = null;
        pendingItems = null;
        cacheScanner = new CacheScanner(service.getApplicationContext());
        totalFiles = 0;
        fileCount = 0;
        totalCount = 0;
        cancelled = false;
        failedCount = 0;
        lock = new Object();
        pendingCount = 0;
    }

    protected Integer runDownload(DownloadRequest... params) {

        // Checked first, so a task cancelled before it ran does no network work.
        if (cancelled)
            return RESULT_CANCELLED;  // cancelled

        // Only the first request is used; an empty array fails here.
        this.params = params[0];

        String nt = NetworkUtil.getNetworkType(HipuApplication.getInstance()
                .getApplicationContext());
        boolean onwifi = false;
        if ("wifi".equalsIgnoreCase(nt))
            onwifi = true;

        // On any network type other than wifi, including none, a wifiOnly request returns before
        // any progress is published.
        if (this.params.wifiOnly && !onwifi)
            return RESULT_NO_WIFI;    // no wifi

        ProgressInfo p = new ProgressInfo(service);
        // The first id stands for the whole download; with images, only its entry advances while
        // channels load.
        String wholeId = this.params.getAllIds().get(0);
        Map<String, Integer> counts = new HashMap<String, Integer>();
        p.tag = "u"; // 整体进度
        p.counts = counts;

        for (String s : this.params.getAllIds()) {
            counts.put(s, Integer.valueOf(0));
        }

        totalFiles = this.params.getAllIds().size();
        int count = this.params.channelIds.size();
        // This is the share of the overall bar that article loading may fill when images are
        // wanted: 40 points for more than 8 channels, otherwise 30.
        int wholeProgress = 40;
        if (count > 8)
            wholeProgress = 40;
        else
            wholeProgress = 30;
        double articleListProportion = 0.25;
        double imageListProportion = 0.75;
        // The 2 points given at start are taken off, and the rest is split 25% for lists and 75%
        // for articles per channel. With 4 channels and wholeProgress 30, perListProgress = 28 *
        // 0.25 / 4 = 1.75 and perImageProgress = 5.25.
        double perListProgress = (wholeProgress - 2) * articleListProportion / count;
        double perImageProgress = (wholeProgress - 2) * imageListProportion / count;

        counts.put(wholeId, 2);
        p = new ProgressInfo(service);
        p.tag = "u";
        p.counts = new HashMap<String, Integer>();
        // Each snapshot gets its own copy because onProgressUpdate runs later on the main thread
        // while this thread keeps changing counts.
        p.counts.putAll(counts);
        publishProgress(new ProgressInfo[]{p}); // 开始下载

        progressMap = new HashMap<String, Integer>();
        pendingItems = new HashMap<String, List<ArticleItem>>();
        List<ArticleItem> items = null;
        for (String f : this.params.channelIds) {
            if (cancelled)
                return RESULT_CANCELLED;  // cancelled

            items = CacheUtil.fetchArticleList(f);
            // A null list means the fetch failed and ends the whole run with RESULT_ERROR; an
            // empty list is allowed.
            if (items == null)
                return RESULT_ERROR;    // error

            if (items.size() == 0) {
            }
            fileCount += items.size();

            if (cancelled)
                return RESULT_CANCELLED;  // cancelled

            if (!this.params.withImages) {
                // Without images, each channel reports its own progress: 25 once its list is in,
                // 100 once its articles are.
                counts.put(f, 25);
            } else {
                int perValue = counts.get(wholeId).intValue();
                // Compound assignment to an int truncates. From 2, adding 1.75 gives 3, then
                // adding perImageProgress 5.25 gives 8, so each step can lose up to a point.
                perValue += perListProgress;
                counts.put(wholeId, perValue);
            }

            p = new ProgressInfo(service);
            p.tag = "u";
            p.counts = new HashMap<String, Integer>();
            p.counts.putAll(counts);
            publishProgress(new ProgressInfo[]{p});

            List<ArticleItem> pitems = null;
            // An empty list skips fetchArticles and leaves that channel out of pendingItems.
            if (items.size() == 0) {
                pitems = null;
            } else {
                pitems = CacheUtil.fetchArticles(items);

                if (pitems == null)
                    return RESULT_ERROR;    // error
            }

            if (cancelled)
                return RESULT_CANCELLED;  // cancelled

            if (!this.params.withImages) {
                counts.put(f, 100);

                p = new ProgressInfo(service);
                p.tag = "u";
                p.counts = new HashMap<String, Integer>();
                ;
                p.counts.putAll(counts);
                publishProgress(new ProgressInfo[]{p}); // 下这个频道结束
            } else {
                int perValue = counts.get(wholeId).intValue();
                perValue += perImageProgress;
                counts.put(wholeId, perValue);
            }

            if (pitems != null)
                pendingItems.put(f, pitems);
        }

        // Without images the run ends here, and every channel entry already shows 100.
        if (!this.params.withImages) // no images
            return RESULT_OK;

        ImageUrlUtil.prepareImageDir();

        // Snaps the whole-download entry to its full share, making up for truncation: four
        // channels at wholeProgress 30 leave it at 26 before this.
        counts.put(wholeId, wholeProgress);
        Map<String, List<String>> succMap = new HashMap<String, List<String>>();
        Map<String, List<String>> failedMap = new HashMap<String, List<String>>();
        // The callback gets the same succMap and failedMap objects that are filled just below.
        cacheScanner.start(new ScanCompleteCallback(this, succMap, failedMap));

        // generate pending list
        if (cancelled)
            return RESULT_CANCELLED;  // cancelled

        for (String f : this.params.channelIds) {
            items = pendingItems.get(f);
            List<String> succ = new ArrayList<String>();
            List<String> succ2 = null;
            if (items != null) {
                for (ArticleItem item : items) {
                    // A null return from getImageUrls adds nothing for that article.
                    succ2 = CacheUtil.getImageUrls(item, cacheScanner, f);
                    if (succ2 != null) {
                        for (String i : succ2)
                            succ.add(i);
                    }
                }
            }
            succMap.put(f, succ);
            // Every channel starts with an empty failure list, so the failure sum at the end
            // covers all channels.
            failedMap.put(f, new ArrayList<String>());
        }

        if (cancelled)
            return RESULT_CANCELLED;  // cancelled

        Map<String, Integer> finalCount = new HashMap<String, Integer>();
        // finalCount keeps each channel's URL count; channels with 3 and 5 URLs get entries 3 and
        // 5 and add 8 to the field.
        for (String f : succMap.keySet()) {
            int pendingCount = 0;
            if (succMap.get(f) != null) {
                pendingCount = succMap.get(f).size();
                this.pendingCount += pendingCount;
            }

            finalCount.put(f, pendingCount);
        }
        // The local count is out of scope here: this is the field, summed over all channels.
        totalCount = pendingCount;

        if (cancelled)
            return RESULT_CANCELLED;  // cancelled

        // download pending list

        if (pendingCount > 0) {
            // The network is read again before images, as it may have changed since the first
            // check; a wifiOnly request without wifi now returns RESULT_NO_WIFI.
            String netType = NetworkUtil.getNetworkType(HipuApplication.getInstance()
                    .getApplicationContext());
            boolean onWifi = false;
            if ("wifi".equalsIgnoreCase(netType))
                onWifi = true;

            if (!this.params.wifiOnly || onWifi) {
                // Reset before the scanner is started a second time, now with the download
                // callback.
                this.cacheScanner.reset();
                this.cacheScanner.start(new DownloadStartCallback(this,
                        succMap, finalCount, failedMap, wholeId, wholeProgress));
            } else {
                return RESULT_NO_WIFI;    // no wifi
            }

        }

        if (cancelled)
            return RESULT_CANCELLED;  // cancelled

        // Once this point is reached, every id is reported at 100.
        p = new ProgressInfo(service);
        p.tag = "u";
        p.counts = new HashMap<String, Integer>();
        for (String s : this.params.getAllIds()) {
            p.counts.put(s, Integer.valueOf(100));
        }

        publishProgress(new ProgressInfo[]{p}); // 下载结束
        int failed = 0;
        // Any URL in the failure lists at this point makes the result RESULT_PARTIAL.
        for (String f : failedMap.keySet()) {
            failed += failedMap.get(f).size();
        }

        if (failed > 0) {
            failedCount = failed;
            return RESULT_PARTIAL;
        } else
            return RESULT_OK;
    }

    /**
     * Runs on the main thread through onPostExecute and stops the service before reporting. ERROR
     * and CANCELLED go to onError with codes 2 and 1; OK goes to onComplete; PARTIAL goes to
     * onError with the failure count appended. NO_WIFI only shows a toast, with no callback. For
     * every code, the running flag is cleared last, and a null result would fail when it is
     * unboxed for the switch.
     */
    protected void handleResult(Integer result) {
        super.onPostExecute(result);
        service.stopSelf();
        service.stopForeground(true);

        switch (result) {
            case RESULT_ERROR:
                OfflineDownloadService.getCallback(service).onError(2, service.getString(R.string.offline_failed));
                break;
            case RESULT_CANCELLED:
                OfflineDownloadService.getCallback(service).onError(1, service.getString(R.string.offline_cancelled));
                break;
            case RESULT_OK:
                OfflineDownloadService.getCallback(service).onComplete();
                break;
            case RESULT_PARTIAL:
                OfflineDownloadService.getCallback(service).onError(2, service.getString(R.string.offline_partial) + ", " + failedCount + "张图片下载失败");
                break;
            case RESULT_NO_WIFI:
                ToastUtil.showText("自动离线下载时没有WIFI，下载取消", false);
                break;
        }
        OfflineDownloadService.setRunning(service, false);   // clean task
    }

    /**
     * Only snapshots tagged "u" are handled. Non-zero entries are sent per id and written into the
     * matching OfflineItem; the overall value is their sum divided by all entries, zeros included,
     * and never below 2. For example, {whole: 26, a: 0, b: 0} gives 26 / 3 = 8.
     */
    protected void updateProgress(ProgressInfo... values) {
        super.onProgressUpdate(values);

        if ("u".equalsIgnoreCase(values[0].tag)) {
            int count = values[0].counts.size();
            // Keeps the division below from failing on an empty snapshot.
            if (count == 0)
                count = 1;
            int total = 0;
            int progress = 0;
            for (String s : values[0].counts.keySet()) {
                progress = values[0].counts.get(s).intValue();
                if (progress != 0) {
                    OfflineDownloadService.getCallback(service).onProgress(s, progress);

                    OfflineItem item = OfflineSettings.getInstance().findItem(s);
                    if (item != null)
                        item.progress = progress;
                    total += progress;
                }
            }
            progress = total / count;
            if (progress < 2)
                progress = 2;

            OfflineDownloadService.getCallback(service).onProgress("tp", progress);
            // The overall percentage is what gets stored through setMode.
            OfflineSettings.getInstance().setMode(progress);
        }
    }

    @Override
    protected Object doInBackground(Object[] requests) {
        // The cast needs the array passed to execute to be a DownloadRequest array itself.
        return runDownload((DownloadRequest[]) requests);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Id 0 would start no foreground at all.
        service.startForeground(1, OfflineDownloadService.buildNotification(service, service.getString(R.string.offline_downloading)));
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Every publishProgress call in runDownload passes a ProgressInfo array, which this cast
        // relies on.
        updateProgress((ProgressInfo[]) values);
    }


}
