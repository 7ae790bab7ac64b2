package unnamed;

import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.widgets.NewsListView;

/**
 * The toggle of a news row: opens its like/unlike panel, or closes it when it is open. Only one
 * panel is open at a time.
 */
public class FeedbackClickListener implements View.OnClickListener {

    final NewsListView list;

    public FeedbackClickListener(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        FeedbackViewHolder holder = (FeedbackViewHolder) v.getTag(R.id.feedback);
        // A view without a feedback holder tag ignores the tap.
        if (holder == null) {
            return;
        }
        // Read before hidePressedView runs, so a second tap on the open panel only closes it.
        boolean wasOpen = list.pressedView == holder.feedback;
        NewsListView.hidePressedView(list);
        if (!wasOpen) {
            holder.feedback.setVisibility(View.VISIBLE);
            NewsListView.setFeedbackIconOf(list, holder.toggleIcon, false);
            list.pressedView = holder.feedback;
        }
    }
}
