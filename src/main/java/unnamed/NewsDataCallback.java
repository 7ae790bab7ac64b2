/*
 * Handles like answers for a news list. Each answer leaves the list's running requests. On
 * success, the server's count goes into the list's data source and the adapter is refreshed.
 */
package unnamed;

import com.wellatro.beauty.ui.widgets.NewsListView;

/** Hears the like requests of a news list: the server's count replaces the local one. */
public class NewsDataCallback implements RequestCallback {

    final NewsListView list;

    public NewsDataCallback(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        list.removeRequest(request);
        // Only LikeRequest answers may reach this callback; the cast throws for any other request.
        LikeRequest like = (LikeRequest) request;
        if (like.getStatus().isSuccess() && like.getResult().isSuccess()
                && NewsListView.getDataSource(list) != null) {
            // notify is false because refreshAdapter redraws the list, so the data source's
            // listeners are not called.
            NewsListView.getDataSource(list).updateLikeCount(like.getDocId(), like.getLikeCount(), false);
            list.refreshAdapter();
        }
    }

    @Override
    public void onCancel() {
    }
}
