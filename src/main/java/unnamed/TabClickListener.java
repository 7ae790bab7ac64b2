/*
 * Click handler for one tab of PagerSlidingTabStrip. It informs the strip's tab-selected listener,
 * if one is set, and then moves the pager to this tab's fixed position.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.navibar.PagerSlidingTabStrip;

public class TabClickListener implements View.OnClickListener
{
    final PagerSlidingTabStrip tabStrip;

    final int position;

    public TabClickListener(final PagerSlidingTabStrip tabStrip, final int position)
    {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The listener is told before the pager moves, so it sees the selection before any
        // page-change callbacks.
        if (PagerSlidingTabStrip.getTabSelectedListener(tabStrip) != null)
            PagerSlidingTabStrip.getTabSelectedListener(tabStrip).onTabSelected(position);
        PagerSlidingTabStrip.getViewPager(tabStrip).setCurrentItem(position);
    }
}
