/*
 * Chrome client for the HuoDong activity's web view. JavaScript alerts are shown as toasts instead
 * of dialogs, and page load progress drives the activity's shared progress bar.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.wellatro.beauty.ui.settings.HuoDongActivity;

public class ActivityWebChromeClient extends WebChromeClient {
	final HuoDongActivity activity;

	@Override
	public boolean onJsAlert(WebView view, final String url, final String message, final JsResult result) {
		// 弹窗显示内容
		result.confirm();
		// The result is confirmed before anything is shown, so the page's script resumes at once,
		// and returning true means no dialog appears.
		Log.v(HuoDongActivity.getLogTag(), "webview alert:" + message);
		ToastUtil.showText(message, true);
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// 网页正在加载,改变进度条
		activity.progressBar.setProgress(progress);
		// Only a progress of 100 hides the bar. A value of 99 still keeps it visible.
		if (progress > 99) {
			// 加载完毕,进度条消失
			activity.progressBar.setVisibility(View.GONE);
		} else {
			// 更新进度
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	public ActivityWebChromeClient(HuoDongActivity activity) {
		this.activity = activity;
	}
}
