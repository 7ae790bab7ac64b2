/*
 * Runs the update check when the CHECK_UPDATE preference is set or on the first launch. It then
 * clears both flags, so each trigger causes only one check.
 */
package unnamed;

import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

public class CheckUpdateTask implements Runnable
{
    final NavibarHomeActivity activity;

    public CheckUpdateTask(final NavibarHomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The default of true makes a fresh install count as a first launch.
        boolean firstLaunch = PreferenceStore.getBoolean("firstLaunch", true);
        if (PreferenceStore.getBoolean(PreferenceKey.CHECK_UPDATE, false) || firstLaunch)
        {
            PreferenceStore.putFlag("firstLaunch", false);
            new UpdateChecker(activity, null, false).check();
            PreferenceStore.reset(PreferenceKey.CHECK_UPDATE);
        }
    }
}
