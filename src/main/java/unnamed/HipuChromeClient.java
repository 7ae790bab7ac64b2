/*
 * Feeds a web view's JavaScript alerts and load progress into the native UI of
 * HipuWebViewActivity.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;

public class HipuChromeClient extends WebChromeClient {

    final HipuWebViewActivity activity;

    public HipuChromeClient(HipuWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert is confirmed at once and shown as a toast instead of a dialog; returning true
        // tells WebView the alert was handled.
        result.confirm();
        Log.v(HipuWebViewActivity.getLogTag(), "webview alert:" + message);
        ToastUtil.showText(message, true);
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // The bar hides only at 100 and reappears for any lower value, such as when a new page
        // starts loading.
        if (newProgress > 99) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
