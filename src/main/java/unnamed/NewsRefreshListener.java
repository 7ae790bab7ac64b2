package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.wellatro.beauty.ui.widgets.NewsListView;

/**
 * A pull on the news list asks its data source for the newest news. A list that can't refresh
 * ends the pull at once.
 */
public class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final NewsListView list;

    public NewsRefreshListener(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        NewsDataSource dataSource = NewsListView.getDataSource(list);
        // A pull by the user shows the "nothing new" hints again.
        NewsListView.setParamsSet(list, false);
        // A list that can't refresh, or has no data source yet, must still end the pull, or it
        // stays in its refreshing state.
        if (!list.canRefresh || dataSource == null) {
            list.onRefreshComplete();
        } else if (!dataSource.isLoading()) {
            // refreshList() has started the load already when it sets the list refreshing.
            dataSource.refresh(0, NewsDataSource.DEFAULT_REFRESH, true);
        }
    }
}
