/*
 * Click listener that opens the in-app web view activity on the feedback help page and then logs a
 * feedbackFaq analytics event.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

public class FeedbackFaqClickListener implements android.view.View.OnClickListener {

	final FeedbackMessageActivity activity;

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity, HipuWebViewActivity.class);
		// The page URL is built by appending a path to the API server address and goes under the
		// "url" extra, the same key the feedback link spans use.
		intent.putExtra("url", ApiRequest.getServerAddress() + "pages/feedback_help.html");
		activity.startActivity(intent);
		Analytics.logEvent("feedbackFaq");
	}

	public FeedbackFaqClickListener(FeedbackMessageActivity activity) {
		this.activity = activity;
	}
}
