/*
 * Sets up one reader page as a vertical list. init stores the content callback, gives the view a
 * LinearLayoutManager built on the activity, then attaches the activity with the News content
 * type. The web view's progress bar is only kept in a public field.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.wellatro.beauty.ui.content.NewsActivity;

import unnamed.ContentCallback;
import unnamed.ContentType;

/** One page of the article reader: the article on top, its comments below (CommentRecyclerView). */
public class NewsContentRecyclerView extends CommentRecyclerView {

    public ContentCallback contentCallback;
    public ProgressBar progressBar;

    public NewsContentRecyclerView(Context context) {
        super(context);
    }

    public NewsContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(NewsActivity activity, ContentCallback callback) {
        this.contentCallback = callback;
        // A RecyclerView lays out nothing until it has a layout manager; this one stacks rows
        // vertically, the LinearLayoutManager default.
        setLayoutManager(new LinearLayoutManager(activity));
        attachActivity(activity, ContentType.News);
    }

    public void setWebViewProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
