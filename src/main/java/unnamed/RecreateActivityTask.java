/*
 * Recreates the given NavibarHomeActivity when run.
 */
package unnamed;

import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

public class RecreateActivityTask implements Runnable
{
    final NavibarHomeActivity activity;

    public RecreateActivityTask(final NavibarHomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.recreate();
    }
}
