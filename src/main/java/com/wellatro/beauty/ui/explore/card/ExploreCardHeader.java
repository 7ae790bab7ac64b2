/*
 * Runs a featured pager on a five-second timer. setData installs a new adapter built from this
 * header and restarts the timer. showNextPage moves one page on and posts nextPage again, five
 * seconds later.
 */
package com.wellatro.beauty.ui.explore.card;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import unnamed.ExploreCardHeaderClickListener;
import unnamed.ExploreCardHeaderPagerAdapter;
import unnamed.ExploreCardHeaderRunnable;
import unnamed.ExploreHeaderItem;

/**
 * The explore page's featured carousel: one page per header item, moving on by itself every few
 * seconds; a tap opens the page's article, channel or link.
 */
public class ExploreCardHeader extends FrameLayout {

    public static final int PAGE_TIME = 5000;

    public List<ExploreHeaderItem> items;
    /**
     * Not final: ExploreCardHeaderV4 replaces both this listener and nextPage in its constructor.
     */
    public View.OnClickListener itemClickListener = new ExploreCardHeaderClickListener(this);
    public final ViewPager pager;
    Runnable nextPage = new ExploreCardHeaderRunnable(this);

    public ExploreCardHeader(Context context) {
        this(context, null);
    }

    public ExploreCardHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // The pager is 180 dp high, and the density factor turns dp into pixels: on a density-2.0
        // screen, 180 × 2.0 = 360 px.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (180 * getResources().getDisplayMetrics().density)));
    }

    public void setData(List<ExploreHeaderItem> items) {
        this.items = items;
        pager.setAdapter(newAdapter());
        // Removing the pending post first keeps a second setData from leaving two timers running,
        // which would advance the pages twice as often.
        removeCallbacks(nextPage);
        postDelayed(nextPage, PAGE_TIME);
    }

    PagerAdapter newAdapter() {
        return new ExploreCardHeaderPagerAdapter(this);
    }

    public static void showNextPage(ExploreCardHeader header) {
        int count = header.items == null ? 0 : header.items.size();
        // Wraps to the first page: with 4 items, page 3 gives (3 + 1) % 4 = 0. With zero or one
        // item the pager stays put, but the timer is still posted again.
        if (count > 1)
            header.pager.setCurrentItem((header.pager.getCurrentItem() + 1) % count, true);
        header.postDelayed(header.nextPage, PAGE_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
