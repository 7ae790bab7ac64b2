/*
 * Scrolls the feedback screen's scroll view to y 300 and then calls afterScroll, so that step runs
 * only once the scroll position is set.
 */
package unnamed;

import com.wellatro.beauty.ui.content.DocFeedbackActivity;

public class FeedbackScrollRunnable implements Runnable {

    final DocFeedbackActivity activity;

    public FeedbackScrollRunnable(DocFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, 300);
        DocFeedbackActivity.afterScroll(activity);
    }
}
