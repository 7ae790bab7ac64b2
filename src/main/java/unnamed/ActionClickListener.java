package unnamed;

import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.widgets.NewsListView;

/**
 * The like and unlike buttons of a row's feedback panel. Like toggles the like of the item and
 * shows the new count; unlike slides the row out of the list.
 */
public class ActionClickListener implements View.OnClickListener {

    final NewsListView list;

    public ActionClickListener(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        NormalItemViewHolder holder = (NormalItemViewHolder) v.getTag();
        View row = (View) holder.feedback.btnToggle.getParent();
        // Walks up from the toggle button's parent to the first ancestor tagged with a ListItem,
        // which is the list row; it stops at the root.
        while (row.getParent() != null && !(row.getTag() instanceof ListItem)) {
            row = (View) row.getParent();
        }
        // The row's position in the list, kept on the toggle button under its own id.
        Integer position = (Integer) holder.feedback.btnToggle.getTag(R.id.btnToggle);
        ListItem item = (ListItem) row.getTag();
        NewsItem news = (NewsItem) item.data;
        if (v.getId() == R.id.btnLike) {
            NewsListView.toggleLikeOf(list, news);
            NewsListView.updateLike(list, holder.feedback, news.liked);
            // The count shows when it is at least 1 or the item is liked. It is set after the
            // toggle, so it shows the new count.
            holder.likeCount.setVisibility(news.likeCount >= 1 || news.liked ? View.VISIBLE : View.GONE);
            holder.likeCount.setText(String.valueOf(news.likeCount));
            NewsListView.setLikeIcon(list, holder.likeCount, news.liked);
        } else {
            NewsListView.updateUnlike(list, holder.feedback);
            // The pressed panel is hidden before the row at its position collapses.
            NewsListView.hidePressedView(list);
            NewsListView.collapseViewOf(list, row, position.intValue());
        }
    }
}
