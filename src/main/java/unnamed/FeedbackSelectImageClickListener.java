/*
 * Click listener that hands image picking to the feedback activity's static selectImage, passing
 * in the held activity.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

public class FeedbackSelectImageClickListener implements android.view.View.OnClickListener {

	final FeedbackMessageActivity activity;

	@Override
	public void onClick(View v) {
		FeedbackMessageActivity.selectImage(activity);
	}

	public FeedbackSelectImageClickListener(FeedbackMessageActivity activity) {
		this.activity = activity;
	}
}
