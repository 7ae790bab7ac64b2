/*
 * Runnable posted by FeedbackListTouchListener. It selects the last row of the feedback list,
 * which jumps there without animation.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

class FeedbackScrollToEndTask implements Runnable {

	@Override
	public void run() {
		FeedbackMessageActivity.getListView(owner.activity).setSelection(FeedbackMessageActivity.getListView(owner.activity).getCount() - 1);
	}

	final FeedbackListTouchListener owner;

	FeedbackScrollToEndTask(FeedbackListTouchListener listener) {
		owner = listener;
	}
}
