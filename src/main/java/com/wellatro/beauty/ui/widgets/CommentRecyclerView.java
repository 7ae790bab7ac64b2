/*
 * Shows the comments of one news item in a RecyclerView. attachActivity has to be called before
 * setNewsData, because setNewsData builds its adapter from the stored activity. setNewsData first
 * broadcasts whether the address bar should hide, then creates, installs, fills and activates a
 * fresh adapter. Scrolling to a comment targets its parent when it has one, lands one row above
 * it, and schedules a ScrollToCommentRunnable 1.5 seconds later. setOnScrollListener always
 * registers the internal listener and stores the caller's listener separately, where the static
 * getter can reach it.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.comment.HipuBasedCommentActivity;

import unnamed.Comment;
import unnamed.NewsItem;
import unnamed.CommentAdapter;
import unnamed.ContentType;
import unnamed.ScrollToCommentRunnable;
import unnamed.InternalScrollListener;

public class CommentRecyclerView extends RecyclerView {

    public static final String TAG = CommentRecyclerView.class.getSimpleName();

    public static int defaultLimit = 2000;

    /**
     * Set by attachActivity: the comment header height for every content type except jokes, where
     * it is zero.
     */
    protected int headerOffset;
    public boolean ignoreScroll = false;

    public CommentAdapter commentAdapter;
    private NewsItem newsData;

    private HipuBasedCommentActivity activity;

    public CommentRecyclerView(Context context) {
        super(context);
    }

    public CommentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private RecyclerView.OnScrollListener scrollListener;
    private RecyclerView.OnScrollListener internalScrollListener = new InternalScrollListener(this);

    /**
     * Returns null until a non-null listener has been passed to setOnScrollListener.
     */
    public static RecyclerView.OnScrollListener getScrollListener(CommentRecyclerView view) {
        return view.scrollListener;
    }

    private void updateAddressBar(ContentType type) {
        final Intent intent = new Intent("intent_addressbar");
        // Only jokes hide the address bar; every other content type shows it.
        if (type == ContentType.Joke) {
            intent.putExtra("hideAddressBar", true);
        } else {
            intent.putExtra("hideAddressBar", false);
        }
        // sendBroadcastSync runs the matching local receivers before it returns, so the bar state
        // is settled before the adapter is built.
        LocalBroadcastManager.getInstance(this.getContext()).sendBroadcastSync(intent);
    }

    public void setToComment() {
        // Jumps to the row after position 0.
        scrollToPosition(1);
    }

    public void scrollToComment(Comment comment) {
        // A reply is located through its parent, so the scroll lands on the parent comment.
        if (comment.parent != null) {
            comment = comment.parent;
        }
        final int index = commentAdapter.indexOf(comment);
        // A comment the adapter does not contain leaves the scroll position unchanged.
        if (index == -1) {
            return;
        }
        final RecyclerView.LayoutManager manager = this.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(index > 1 ? index - 1 : 0, 0);
            postDelayed(new ScrollToCommentRunnable(this, index), 1500);
        }
    }

    public void attachActivity(HipuBasedCommentActivity activity, ContentType contentType) {
        this.activity = activity;
        if (contentType != ContentType.Joke) {
            headerOffset = (int) getResources().getDimension(R.dimen.comment_header_content_height);
        } else {
            headerOffset = 0;
        }
    }

    public void setNewsData(NewsItem news, String comment, ContentType contentType) {
        updateAddressBar(contentType);

        this.newsData = news;
        // Each call replaces the previous adapter with a new one.
        this.commentAdapter = new CommentAdapter(activity, this, contentType);
        this.setAdapter(commentAdapter);
        commentAdapter.setData(this.newsData, comment, contentType);
        commentAdapter.setActive(true);


    }

    @Override
    public void setOnScrollListener(RecyclerView.OnScrollListener l) {
        // The framework always gets the internal listener. A null argument keeps whichever
        // listener was stored before.
        super.setOnScrollListener(internalScrollListener);
        if (l != null) {
            this.scrollListener = l;
        }
    }

}
