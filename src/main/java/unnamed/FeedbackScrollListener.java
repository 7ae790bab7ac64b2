/*
 * Scroll listener that hides the feedback activity's soft keyboard when the user starts dragging
 * or flinging the list. The idle state and the per-frame onScroll calls do nothing.
 */
package unnamed;

import android.widget.AbsListView;

import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

public class FeedbackScrollListener implements android.widget.AbsListView.OnScrollListener {

	final FeedbackMessageActivity activity;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
			FeedbackMessageActivity.hideSoftInput(activity);
	}

	public FeedbackScrollListener(FeedbackMessageActivity activity) {
		this.activity = activity;
	}
}
