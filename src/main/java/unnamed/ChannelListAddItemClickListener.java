/*
 * Adds a tapped channel from the all-channels list to the user's channel list. It logs the tap,
 * refreshes the channel's subscription and redraws both lists.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.ui.navibar.ChannelListActivity;

import java.util.List;

public class ChannelListAddItemClickListener implements AdapterView.OnItemClickListener {

    final ChannelListActivity activity;

    public ChannelListAddItemClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelInfo channel = ChannelListActivity.getAllChannelsAdapter(activity).getChannel(position);
        Analytics.logEvent(activity, "chnEditAdd", "chnEdit", channel.name);

        // find insertion position after the leading "g0"/"g1" entries
        int pos = 1;
        List<ChannelInfo> list = ChannelListActivity.getGroupAdapter(activity).getChannels();
        // Index 0 is always skipped, and each consecutive g0 or g1 entry from index 1 pushes the
        // slot down. For [a, g0, g1, b], pos ends at 3, just before b; for a one-item list it is
        // 1, which appends.
        for (int i = 1; i < list.size(); i++) {
            ChannelInfo item = list.get(i);
            if (!"g0".equals(item.id) && !"g1".equals(item.id)) {
                break;
            }

            pos++;
        }

        ChannelListActivity.getGroupAdapter(activity).insertChannel(pos, channel);

        HipuApplication.getInstance().updateSubscription(channel.id);
        ChannelListActivity.getGroupAdapter(activity).notifyDataSetChanged();
        ChannelListActivity.getAllChannelsAdapter(activity).notifyDataSetChanged();
    }
}
