/*
 * JavaScript bridge for HipuWebViewActivity that lets a page start a share, close the screen and
 * read the session id.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;

public class WebShareBridge {

    final HipuWebViewActivity activity;

    public WebShareBridge(HipuWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void shareWithContentWithUrl(String text, String url,
                                        String mediaUrl, String summary) {
        // Bridge calls arrive on a WebView background thread, so the share is posted to the UI
        // thread.
        activity.runOnUiThread(new ShareRunnable(this, text, url, mediaUrl, summary));
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }

    @JavascriptInterface
    public String getSid() {
        String sid = AccountManager.getInstance().getCookie();
        if (sid != null) {
            // Example: a cookie of JSESSIONID=abc yields abc; a cookie without that prefix is
            // returned whole, and no cookie gives null.
            if (sid.startsWith("JSESSIONID=")) {
                sid = sid.substring("JSESSIONID=".length());
            }
        } else {
            sid = null;
        }
        return sid;
    }
}
