package unnamed;

import android.widget.AbsListView;

import com.wellatro.beauty.ui.widgets.NewsListView;

/**
 * The scroll listener of a news list: moves the sticky date header, closes the open feedback
 * panel, holds back image loads during a fling, and loads the next page near the end.
 */
public class NewsListScrollListener implements AbsListView.OnScrollListener {

    final NewsListView list;

    public NewsListScrollListener(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loads pause only during a fling; a slow drag still loads them.
        NewsListView.setImageLoadingPaused(list, scrollState == SCROLL_STATE_FLING);
        // When the list comes to rest the adapter is refreshed; any other state closes the pressed
        // view.
        if (scrollState == SCROLL_STATE_IDLE) {
            list.refreshAdapter();
        } else {
            NewsListView.hidePressedView(list);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        NewsListView.setScrollOffset(list, firstVisibleItem);
        if (list.dateDividerView != null) {
            NewsListView.refreshStickyHeader(list);
        }
        NewsDataSource dataSource = NewsListView.getDataSource(list);
        // Loads when the last or second-to-last row shows. With 20 rows, first 15 and 4 visible,
        // 19 >= 19 triggers. The isLoading check stops repeat calls while a page is on its way.
        if (dataSource != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1
                && !dataSource.isLoading() && !dataSource.isAllLoaded()) {
            dataSource.loadMore();
        }
    }
}
