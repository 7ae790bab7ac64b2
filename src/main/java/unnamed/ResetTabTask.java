/*
 * Returns the tab strip's pager to its first page when run, and does nothing if no pager is
 * attached.
 */
package unnamed;

import com.wellatro.beauty.ui.navibar.PagerSlidingTabStrip;

public class ResetTabTask implements Runnable
{
    final PagerSlidingTabStrip tabStrip;

    public ResetTabTask(final PagerSlidingTabStrip tabStrip)
    {
        this.tabStrip = tabStrip;
    }

    @Override
    public void run()
    {
        if (PagerSlidingTabStrip.getViewPager(tabStrip) != null)
            PagerSlidingTabStrip.getViewPager(tabStrip).setCurrentItem(0);
    }
}
