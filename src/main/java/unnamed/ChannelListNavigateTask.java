/*
 * Ends loading on the channel list screen, opens the chosen channel on the home screen and closes
 * the list with a fade-out.
 */
package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.navibar.ChannelListActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

public class ChannelListNavigateTask implements Runnable {

    final ChannelListActivity activity;
    final String channelId;
    final boolean fromSearch;

    public ChannelListNavigateTask(ChannelListActivity activity, String channelId, boolean fromSearch) {
        this.activity = activity;
        this.channelId = channelId;
        this.fromSearch = fromSearch;
    }

    @Override
    public void run() {
        ChannelListActivity.setLoading(activity, false);

        String id = channelId;
        // A null channel id falls back to the group adapter's group id.
        if (id == null) {
            id = ChannelListActivity.getGroupAdapter(activity).getGroupId();
        }

        // The flag is true when the task came from search or the screen is in search mode.
        boolean fromSearch = this.fromSearch | ChannelListActivity.isSearchMode(activity);
        NavibarHomeActivity.openChannel(activity, id, fromSearch);
        activity.finish();
        // overridePendingTransition comes right after finish, so the fade-out applies to this
        // screen's exit.
        activity.overridePendingTransition(0, R.anim.fade_out);
    }
}
