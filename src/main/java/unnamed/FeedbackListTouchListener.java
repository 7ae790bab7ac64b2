/*
 * Touch listener that, on each touch event, posts a task to the feedback list that jumps to its
 * last row 200 ms later. Returning false leaves the event for the touched view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

public class FeedbackListTouchListener implements View.OnTouchListener {

	final FeedbackMessageActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		FeedbackMessageActivity.getListView(activity).postDelayed(new FeedbackScrollToEndTask(this), 200L);
		return false;
	}

	public FeedbackListTouchListener(FeedbackMessageActivity activity) {
		this.activity = activity;
	}
}
