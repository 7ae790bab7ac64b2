/*
 * Keeps PagerSlidingTabStrip in step with its ViewPager. It stores the scroll position and offset
 * on the strip, scrolls the tab row with the swipe and redraws. Every callback is passed on to the
 * strip's own pageChangeListener when one is set.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellatro.beauty.ui.navibar.PagerSlidingTabStrip;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
    final PagerSlidingTabStrip tabStrip;

    private TabPageChangeListener(final PagerSlidingTabStrip tabStrip)
    {
        this.tabStrip = tabStrip;
    }

    // Lets PagerSlidingTabStrip reach the private constructor; the second argument is unused.
    public TabPageChangeListener(final PagerSlidingTabStrip tabStrip, final TabStripAccessMarker marker)
    {
        this(tabStrip);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // The stored position and offset are what the redraw triggered by invalidate below reads.
        PagerSlidingTabStrip.setCurrentPosition(tabStrip, position);
        PagerSlidingTabStrip.setPositionOffset(tabStrip, positionOffset);

        View currentTab = PagerSlidingTabStrip.getTabsContainer(tabStrip).getChildAt(position);
        if (currentTab != null)
        {
            // The tab row scrolls by the swiped fraction of the current tab's width, e.g. offset
            // 0.5 on a 200 px tab gives 100 px. This is skipped when no tab view exists at that
            // position.
            PagerSlidingTabStrip.scrollToTab(tabStrip, position, (int) (positionOffset * currentTab.getWidth()));
        }

        tabStrip.invalidate();

        if (tabStrip.pageChangeListener != null)
            tabStrip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // When a scroll settles, the selected tab is lined up with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE)
            PagerSlidingTabStrip.scrollToTab(tabStrip, PagerSlidingTabStrip.getViewPager(tabStrip).getCurrentItem(), 0);

        if (tabStrip.pageChangeListener != null)
            tabStrip.pageChangeListener.onPageScrollStateChanged(state);

    }

    @Override
    public void onPageSelected(int position)
    {
        // Selection only forwards the call; the strip's own state changes come from the scroll
        // callbacks.
        if (tabStrip.pageChangeListener != null)
            tabStrip.pageChangeListener.onPageSelected(position);
    }
}
