/*
 * Exposes printLog to page JavaScript, so page messages show in the Android log at warning level
 * under the tag js log.
 */
package unnamed;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;

public class WebLogBridge {

    final HipuWebViewActivity activity;

    public WebLogBridge(HipuWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void printLog(String text) {
        Log.w("js log", "web log:" + text);
    }
}
