/*
 * Callback that, once the feedback adapter exists, reloads it from the store. If the notifier
 * reports a new message, it smoothly scrolls to the last row and then clears that flag.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

public class FeedbackPollListener implements FeedbackPollCallback {

	final FeedbackMessageActivity activity;

	@Override
	public void onRefresh() {
		if (FeedbackMessageActivity.getAdapter(activity) != null) {
			FeedbackMessageActivity.getAdapter(activity).refresh();
			if (FeedbackNotifier.getInstance().hasNewMessage()) {
				FeedbackMessageActivity.getListView(activity).smoothScrollToPosition(FeedbackMessageActivity.getListView(activity).getCount() - 1);
				FeedbackNotifier.getInstance().clearNewMessage();
			}
		}
	}

	public FeedbackPollListener(FeedbackMessageActivity activity) {
		this.activity = activity;
	}
}
