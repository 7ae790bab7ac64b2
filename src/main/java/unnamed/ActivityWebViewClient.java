/*
 * Web view client for the HuoDong activity. It records the first finished page's URL in the
 * activity, hides its progress bar, and stops the web view from following any link.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellatro.beauty.ui.settings.HuoDongActivity;

public class ActivityWebViewClient extends WebViewClient {
	final HuoDongActivity activity;
	
	private long lastLoadTime = 0;
	private String pendingUrl = null;

	@Override
	public void onPageFinished(WebView view, String url) {
		// The flag lets only the first finished page set firstUrl, so later pages never overwrite
		// it.
		if (!activity.firstPageLoaded) {
			activity.firstPageLoaded = true;
			activity.firstUrl = url;
		}

		// 页面加载完成后 停止进度条的现实
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		// every navigation inside the page is swallowed
		return true;
	}

	public ActivityWebViewClient(HuoDongActivity activity) {
		this.activity = activity;
	}
}
