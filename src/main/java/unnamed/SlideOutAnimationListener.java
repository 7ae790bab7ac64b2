/*
 * Only onAnimationEnd acts: at the end of the slide it looks up the row's position in the list's
 * items, and for a news row removes that document through the list's data source and refreshes the
 * adapter. The items and the source are read through NewsListView's static accessors when the
 * animation ends, not when the listener is made.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.wellatro.beauty.ui.widgets.NewsListView;

/** When a dismissed row has slid out, its news item is removed from the list's data. */
public class SlideOutAnimationListener implements Animation.AnimationListener {

    final NewsListView list;
    final View view;
    final int height;
    final int position;

    public SlideOutAnimationListener(NewsListView list, View view, int height, int position) {
        this.list = list;
        this.view = view;
        this.height = height;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An index outside the current items returns without removing anything; with 5 items,
        // position 5 or -1 stops here.
        if (position < 0 || position >= NewsListView.getItems(list).size()) {
            return;
        }
        ListItem item = (ListItem) NewsListView.getItems(list).get(position);
        // Rows whose data is not a NewsItem, or a list with no data source, are left as they are.
        if (item.data instanceof NewsItem && NewsListView.getDataSource(list) != null) {
            NewsListView.getDataSource(list).removeDoc(((NewsItem) item.data).docId);
            list.refreshAdapter();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
