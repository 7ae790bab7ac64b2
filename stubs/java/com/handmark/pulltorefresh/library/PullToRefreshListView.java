/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView (the Android-PullToRefresh
 * library), written here with only the members this project calls: a PullToRefreshBase around a
 * ListView that may be pulled when its first row is fully shown. As the library's, the ListView holds
 * the (here empty) loading header as its first header row, so list positions count it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        lv.addHeaderView(new FrameLayout(context), null, false);
        return lv;
    }

    /** Position 1 also counts, so the header row does not stop the pull (as upstream). */
    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null || adapter.isEmpty()) return true;
        View first = lv.getChildAt(0);
        return lv.getFirstVisiblePosition() <= 1 && first != null && first.getTop() >= 0;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
