/*
 * Routes link navigation inside HipuWebViewActivity: web links either start an APK download or
 * load in the same view with the activity's headers, and other schemes go to an external app.
 * Without a card on the activity, every non-empty URL just loads in place. It also records the
 * first finished page's URL.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;

public class HipuWebViewClient extends WebViewClient {

    /**
     * Time of the last APK download started here, for the 2000 ms repeat guard.
     */
    private long lastDownloadTime = 0;
    private String lastUrl = null;

    final HipuWebViewActivity activity;

    public HipuWebViewClient(HipuWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the part from the last slash on is checked, so /a/app.apk?x=1 counts while
     * /files.apk/index.html does not.
     */
    private boolean isApkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int position = url.lastIndexOf('/');
        if (position == -1) {
            return false;
        }
        String substring = url.substring(position, url.length());
        if (substring != null && substring.contains(".apk")) {
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        HipuWebViewActivity.onPageLoaded(activity);
        // Only the first finished page is remembered; later loads still call onPageLoaded but
        // leave loadedUrl unchanged.
        if (!activity.pageLoaded) {
            activity.pageLoaded = true;
            activity.loadedUrl = url;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.logDebug(HipuWebViewActivity.getLogTag(), "Checking url:" + url);
        if (!TextUtils.isEmpty(url)) {
            if (activity.card != null) {
                String lc = url.toLowerCase();
                if (lc.startsWith("http://") || lc.startsWith("https://")) {
                    // Check whether url is apk url
                    if (isApkUrl(url)) {
                        // With AppConfig.limitDownloadClicks off every APK link downloads; with it
                        // on, a link within 2000 ms of the last accepted one is ignored.
                        long time = System.currentTimeMillis();
                        // Prevent fast double clicks.
                        if (!AppConfig.limitDownloadClicks || (time - lastDownloadTime) >= 2000) {
                            lastDownloadTime = time;
                            // The clicked link overwrites the card's downloadUrl before the
                            // download starts.
                            activity.card.downloadUrl = url;
                            String filename = AdHelper.fileNameFromUrl(url);
                            AdHelper.downloadApkWithNotice(activity, activity.card, filename, filename + ".apk", true);
                            AppLogger.logDebug(HipuWebViewActivity.getLogTag(), "Start download " + activity.card.downloadUrl);
                        }
                    } else {
                        // Load into webview
                        AdHelper.reportClick(activity.card, activity.startTime, url);
                        view.loadUrl(url, activity.headers);
                    }
                } else {
                    // Try to open application specific url
                    try {
                        // Non-web schemes go to whichever app can view them; if none exists the
                        // failure is only logged.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppLogger.logWarn(HipuWebViewActivity.getLogTag(), "Activity not found.");
                    }
                }
            } else {
                view.loadUrl(url, activity.headers);
            }
        }
        // Always returns true, so WebView never loads a URL on its own and empty URLs are dropped.
        return true;
    }
}
