/*
 * Click listener that hands text sending to the feedback activity's static sendText, passing in
 * the held activity.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

public class FeedbackSendClickListener implements android.view.View.OnClickListener {

	final FeedbackMessageActivity activity;

	@Override
	public void onClick(View v) {
		FeedbackMessageActivity.sendText(activity);
	}

	public FeedbackSendClickListener(FeedbackMessageActivity activity) {
		this.activity = activity;
	}
}
