package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.wellatro.beauty.R;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The news of one list (a channel, keyword or source), loaded page by page from the server. A
 * refresh fetches the newest page, a load-more the page after the last item. The bound list and
 * any added listeners hear each change.
 */
public class NewsDataSource implements RequestCallback {

    /**
     * Page size for the first load and for each load-more.
     */
    public static final int DEFAULT_REFRESH = 20;

    final int sourceType;
    final Bundle params;
    private final LinkedList<NewsItem> newsList = new LinkedList<NewsItem>();
    private final LinkedList<DataLoadListener> listeners = new LinkedList<DataLoadListener>();
    private DataLoadListener listener;
    private NewsListRequest request;
    private boolean appendRefresh;
    private boolean allLoaded;
    private int newCount;

    public NewsDataSource(int sourceType, Bundle params) {
        this.sourceType = sourceType;
        this.params = params;
    }

    public LinkedList<NewsItem> getNewsList() {
        return newsList;
    }

    /** Binds the list that shows this source, and loads the first page if none is there. */
    public void bind(DataLoadListener listener, Object unused) {
        this.listener = listener;
        // A list rebound while a load runs, or with news already there, starts nothing.
        if (newsList.isEmpty() && request == null) {
            refresh(0, DEFAULT_REFRESH, false);
        }
    }

    public void setListener(DataLoadListener listener) {
        this.listener = listener;
    }

    public void addListener(DataLoadListener l) {
        listeners.add(l);
    }

    public void removeListener(DataLoadListener l) {
        listeners.remove(l);
    }

    public void onAttach() {
    }

    /** The list went away: a load still running is dropped. */
    public void onDetach() {
        if (request != null) {
            request.cancel();
            // Cleared so that a later refresh or loadMore can start.
            request = null;
        }
    }

    public void onMainChannelLoaded() {
    }

    public void onLoadFinished() {
    }

    public boolean isLoading() {
        return request != null;
    }

    public int getNewCount() {
        return newCount;
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }

    public void removeDoc(String docId) {
        // Removes every item with that docId, not just the first.
        for (Iterator<NewsItem> it = newsList.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().docId, docId)) {
                it.remove();
            }
        }
    }

    /**
     * Fetches the newest news. With append, news not yet in the list go before the old ones;
     * otherwise the page replaces the list. Returns false when a load is already running.
     */
    public boolean refresh(int offset, int count, boolean append) {
        // Only one load runs at a time; refresh and loadMore share the single request slot.
        if (request != null) {
            return false;
        }
        appendRefresh = append;
        load(offset, count);
        return true;
    }

    public void loadMore() {
        if (request == null && !allLoaded) {
            appendRefresh = false;
            // The next page starts at the current list size; for example, 40 items loaded gives
            // offset 40.
            load(newsList.size(), DEFAULT_REFRESH);
        }
    }

    /** Sets the like count of a news item of the list, as the server gave it. */
    public void updateLikeCount(String docId, int likeCount, boolean notify) {
        for (NewsItem news : newsList) {
            if (TextUtils.equals(news.docId, docId)) {
                news.likeCount = likeCount;
            }
        }
        if (notify) {
            notifyListeners(0, true, 0);
        }
    }

    private void load(int offset, int count) {
        request = new NewsListRequest(this);
        request.setParams(sourceType, params, offset, count);
        request.execute();
    }

    @Override
    public void onStart(ApiRequest req) {
    }

    @Override
    public void onResponse(ApiRequest req) {
        NewsListRequest done = (NewsListRequest) req;
        // Cleared before anything else, so listeners notified below can start a new load.
        request = null;
        if (!done.getStatus().isSuccess() || !done.getResult().isSuccess()) {
            notifyListeners(1, false, R.string.network_error);
            return;
        }
        LinkedList<NewsItem> page = done.getNewsList();
        // Any offset above 0 is handled as a load-more, even when it came through refresh(offset >
        // 0, ...): the page is appended and the append flag is ignored.
        if (done.getOffset() > 0) {
            newsList.addAll(page);
            allLoaded = !done.hasMore();
            newCount = 0;
            notifyListeners(0, true, 0);
            return;
        }
        LinkedList<NewsItem> fresh = new LinkedList<NewsItem>();
        for (NewsItem news : page) {
            if (!contains(news.docId)) {
                fresh.add(news);
            }
        }
        // Counts the items not already in the old list, even when the page replaces it. For
        // example, with list A,B and page C,A, newCount is 1, and with append the list becomes
        // C,A,B.
        newCount = fresh.size();
        if (appendRefresh) {
            newsList.addAll(0, fresh);
        } else {
            newsList.clear();
            newsList.addAll(page);
            allLoaded = !done.hasMore();
        }
        // An append refresh that brought nothing new tells listeners not to reset.
        notifyListeners(0, newCount > 0 || !appendRefresh, 0);
    }

    @Override
    public void onCancel() {
        // Clears the slot without telling any listener.
        request = null;
    }

    private boolean contains(String docId) {
        for (NewsItem news : newsList) {
            if (TextUtils.equals(news.docId, docId)) {
                return true;
            }
        }
        return false;
    }

    private void notifyListeners(int status, boolean reset, int message) {
        if (listener != null) {
            listener.onNewsListChanged(status, reset, message);
        }
        // Iterates over a copy, so a listener may remove itself while it is being told.
        for (DataLoadListener l : new LinkedList<DataLoadListener>(listeners)) {
            l.onNewsListChanged(status, reset, message);
        }
    }
}
