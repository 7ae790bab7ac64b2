/*
 * Shows articles in the reader's view switcher. createItemView builds each switcher page through a
 * NewsViewFactory. refreshViews chooses the article to show: this.news, or the list entry at
 * index. It puts that article on the current page and starts a NewsContentRequest when there is
 * none or a fetch is pending. onNewsLoaded copies the server's fields into the shown NewsItem and
 * redraws the page, but only while that article is still shown. A returned comment is added to the
 * current page's adapter. The static accessors hand private parts to the helper classes, such as
 * the content callback, the progress bar and a lazily built scroll controller.
 */
package com.wellatro.beauty.ui.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.widgets.NewsContentRecyclerView;

import unnamed.ApiRequest;
import unnamed.Comment;
import unnamed.ContentCallback;
import unnamed.ContentType;
import unnamed.ListItem;
import unnamed.NewsContentRequest;
import unnamed.NewsItem;
import unnamed.NewsViewHolderPool;
import unnamed.NewsRecreateHandler;
import unnamed.NewsResultListener;
import unnamed.NewsViewFactory;
import unnamed.ReadTracker;
import unnamed.ReadingHistoryMapper;
import unnamed.RequestCallback;
import unnamed.ScrollController;
import unnamed.ToolbarAction;

/**
 * The article reader. Each page of the switcher is a NewsContentRecyclerView that shows the
 * article and its comments; the article's text is fetched from the server (NewsContentRequest) as the
 * article comes up.
 */
public class NewsActivity extends BaseContentActivity {

    public PopupWindow morePopup;
    public NewsItem currentDoc;
    public View anchorView;
    public int popupMode;
    public ViewGroup rootView;
    public View overlayView;
    /** False for the full-screen pages ("refineView"). */
    public boolean normalMode = true;
    public ViewGroup pagerSwitcher;

    /**
     * The factory shares one view-holder pool with the pages it makes.
     */
    private final NewsViewFactory viewFactory = new NewsViewFactory(this, new NewsViewHolderPool(this));
    private final RequestCallback resultListener = new NewsResultListener(this);
    private final ContentCallback contentCallback = new ContentCallback(this);
    private ScrollController scrollController;
    private ProgressBar progressBar;

    public NewsActivity() {
        // Set in the constructor, so the handler exists before any lifecycle callback runs.
        this.handler = new NewsRecreateHandler(this);
    }

    @Override
    protected ToolbarAction[] getOptionItems() {
        return new ToolbarAction[] { ToolbarAction.Back, ToolbarAction.Dislike, ToolbarAction.Comment,
                ToolbarAction.CommentView, ToolbarAction.Like, ToolbarAction.Share, ToolbarAction.More };
    }

    /** In the order of NewsTabListener: write, comments, share, more. */
    @Override
    protected ToolbarAction[] getActionItems() {
        return new ToolbarAction[] { ToolbarAction.Comment, ToolbarAction.CommentView, ToolbarAction.Share,
                ToolbarAction.More };
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent) {
        // Called for each switcher page; the parent and the refineView flag are read again each
        // time.
        pagerSwitcher = parent;
        normalMode = !getIntent().getBooleanExtra("refineView", false);
        // The progress bar is looked up once, on the first page, and then kept.
        if (progressBar == null) {
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
        }
        return viewFactory.makeView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) findViewById(R.id.content_container);
    }

    private NewsContentRecyclerView currentPage() {
        return (NewsContentRecyclerView) viewSwitcher.getCurrentView();
    }

    /** Asks the server for the article; until it answers, the page shows what the list knew. */
    @Override
    protected void fetchNewsData(boolean fromPush) {
        // When there is no article, or it belongs to another document, a stub holding only docId
        // takes its place, so onNewsLoaded has an item to match the answer against.
        if (news == null || !docId.equals(news.docId)) {
            news = new NewsItem();
            news.docId = docId;
        }
        // Cleared here, so refreshViews does not start a second request for the same article.
        fetchPending = false;
        NewsContentRequest request = new NewsContentRequest(resultListener);
        request.setParams(docId);
        addRequest(request);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        request.execute();
    }

    /** Shows this.news, or the list's article at index, on the current page. */
    @Override
    protected void refreshViews() {
        // An article is taken from the list only when the index is in range and that entry's data
        // is a NewsItem; say index 2 of 5, holding a NewsItem, gives that item.
        if (news == null && index >= 0 && index < newsList.size()
                && ((ListItem) newsList.get(index)).data instanceof NewsItem) {
            news = (NewsItem) ((ListItem) newsList.get(index)).data;
        }
        // When nothing was found, fetchNewsData creates the stub, so news is not null below and
        // the page first shows only the docId until the answer comes.
        if (news == null || fetchPending) {
            fetchNewsData(false);
        }
        currentPage().setNewsData(news, null, ContentType.of(news.displayType));
        currentDoc = news;
        // The read is recorded and added to the history on every refresh, before the server's
        // answer.
        ReadTracker.record(news);
        ReadingHistoryMapper.add(news);
    }

    /** The comments are in: the page goes to them when the reader was opened for them. */
    @Override
    public void updateCommentCount(int count) {
        super.updateCommentCount(count);
        // With "scroll_to_comment", every count update moves the page to the comments, including
        // the one after a new comment is posted.
        if (getIntent().getBooleanExtra("scroll_to_comment", false)) {
            currentPage().setToComment();
        }
    }

    @Override
    protected void onNewsChanged() {
    }

    @Override
    public void onFontSizeChanged() {
        // Only the comment list is rebound for the new size; pages without an adapter are left as
        // they are.
        if (currentPage().commentAdapter != null) {
            currentPage().commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 111 when the answer carries a "comment" extra, the key
        // AddCommentActivity returns.
        if (requestCode == 111 && data != null && data.getSerializableExtra("comment") != null) {
            Comment comment = (Comment) data.getSerializableExtra("comment");
            // The count goes up by one on the client; the server is not asked again, so 12
            // comments become 13.
            news.commentCount++;
            updateCommentCount(news.commentCount);
            currentPage().commentAdapter.addComment(comment);
            // The new comment is added to the list, then scrolled into view.
            currentPage().scrollToComment(comment);
        }
    }

    public void removeFinishedRequest(ApiRequest request) {
        removeRequest(request);
    }

    /** The article came: its text and counts replace the list's copy, if it is still the one shown. */
    public static void onNewsLoaded(NewsActivity activity, NewsContentRequest request) {
        // The progress bar is hidden even when the answer is then dropped.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        NewsItem loaded = request.getNews();
        // An answer for an article that is no longer shown, or an empty answer, changes nothing.
        if (loaded == null || activity.news == null || !loaded.docId.equals(activity.news.docId)) {
            return;
        }
        // Fields are copied into the existing object rather than replacing it, so anything holding
        // this NewsItem, such as currentDoc, sees the new values.
        activity.news.content = loaded.content;
        activity.news.title = loaded.title;
        activity.news.url = loaded.url;
        activity.news.source = loaded.source;
        activity.news.commentCount = loaded.commentCount;
        activity.news.likeCount = loaded.likeCount;
        activity.news.displayType = loaded.displayType;
        activity.currentPage().setNewsData(activity.news, null, ContentType.of(activity.news.displayType));
        activity.updateCommentCount(activity.news.commentCount);
        ReadingHistoryMapper.add(activity.news);
    }

    public static void onShareResult(NewsActivity activity, ApiRequest request) {
    }

    public static void onReplyResult(NewsActivity activity, ApiRequest request) {
    }

    public static ContentCallback getContentCallback(NewsActivity activity) {
        return activity.contentCallback;
    }

    public static ProgressBar getProgressBar(NewsActivity activity) {
        return activity.progressBar;
    }

    public static ScrollController getScrollController(NewsActivity activity) {
        // Built on first use and tied to the toolbar container frame, then reused.
        if (activity.scrollController == null) {
            activity.scrollController = new ScrollController(activity.findViewById(R.id.toolbar_container_frame));
        }
        return activity.scrollController;
    }
}
