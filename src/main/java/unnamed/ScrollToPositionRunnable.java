package unnamed;

import com.wellatro.beauty.ui.widgets.NewsListView;

/** Scrolls the news list to its selected position. */
public class ScrollToPositionRunnable implements Runnable {

    final NewsListView list;

    public ScrollToPositionRunnable(NewsListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        // The selected position is read when this runs, not when it is posted, so a change made in
        // between still applies.
        list.getRefreshableView().setSelection(NewsListView.getSelectedPosition(list));
    }
}
