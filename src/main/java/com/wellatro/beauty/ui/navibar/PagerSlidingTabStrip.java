/*
 * Draws one text tab per page title of a `ViewPager` in a horizontally scrolling row, with a bar
 * under the selected tab. `setViewPager` must come first: it installs the strip's page listener
 * and builds the tabs, and `notifyDataSetChanged` reads the pager's adapter each time. The page
 * listener, the tab clicks and the reset task are helper classes that reach the private state
 * through the static accessors. They move `currentPosition`, the offset and the scroll, and
 * `onDraw` turns those into the bar's place.
 */
package com.wellatro.beauty.ui.navibar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResetTabTask;
import unnamed.SavedStateCreator;
import unnamed.TabClickListener;
import unnamed.TabPageChangeListener;
import unnamed.TabStripAccessMarker;

/**
 * The row of tabs above a ViewPager, one per page title: a tap shows that page, and the indicator
 * under the tabs follows the swipes.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /** Told of the pager's page changes after the strip has followed them. */
    public ViewPager.OnPageChangeListener pageChangeListener;
    public OnTabSelectedListener tabSelectedListener;

    /**
     * The scroll view's only child; a tab's index equals its page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.rgb(0xd3, 0x3a, 0x31));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener already on the pager; other listeners belong in
        // `pageChangeListener`.
        pager.setOnPageChangeListener(new TabPageChangeListener(this, null));
        notifyDataSetChanged();
    }

    /** Makes the tabs again from the pager's titles and goes back to the first page. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Needs the pager and its adapter set. With zero pages the row stays empty and `onDraw`
        // draws no bar.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Posted, so the reset runs after this call has returned and the new tabs are in place.
        post(new ResetTabTask(this));
    }

    private void addTab(int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // Pixels, not dp.
        tab.setPadding(24, 0, 24, 0);
        // Each tab's listener keeps its own position.
        tab.setOnClickListener(new TabClickListener(this, position));
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        // The offset is a fraction of a tab width, so the bar slides between tabs during a swipe.
        // E.g. a tab at left 100, width 80 and offset 0.5 puts the bar from 140 to 220. The bar
        // keeps the current tab's width throughout.
        float left = tab.getLeft() + currentPositionOffset * tab.getWidth();
        // A 6-pixel band along the bottom edge.
        canvas.drawRect(left, getHeight() - 6, left + tab.getWidth(), getHeight(), indicatorPaint);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the position is saved; the offset is not.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPosition = currentPosition;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be this strip's `SavedState`; any other Parcelable fails the cast.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPosition = saved.currentPosition;
        requestLayout();
    }

    public static OnTabSelectedListener getTabSelectedListener(PagerSlidingTabStrip s) {
        return s.tabSelectedListener;
    }

    public static ViewPager getViewPager(PagerSlidingTabStrip s) {
        return s.pager;
    }

    public static ViewGroup getTabsContainer(PagerSlidingTabStrip s) {
        return s.tabsContainer;
    }

    public static void setCurrentPosition(PagerSlidingTabStrip s, int position) {
        s.currentPosition = position;
    }

    public static void setPositionOffset(PagerSlidingTabStrip s, float offset) {
        s.currentPositionOffset = offset;
    }

    /** Scrolls so that the tab at {@code position}, moved by {@code offset} pixels, shows. */
    public static void scrollToTab(PagerSlidingTabStrip s, int position, int offset) {
        // A position with no tab leaves the scroll alone; the vertical scroll is always 0.
        View tab = s.tabsContainer.getChildAt(position);
        if (tab != null) {
            s.scrollTo(tab.getLeft() + offset, 0);
        }
    }

    public static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        int currentPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the values in the order `writeToParcel` writes them: the super state, then the
         * position.
         */
        public SavedState(Parcel in, TabStripAccessMarker marker) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }
}
