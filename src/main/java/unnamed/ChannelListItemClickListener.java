/*
 * Reads the tapped channel from the screen's group adapter using the raw list position. It then
 * logs the channel's name under the chnEdit category.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

/**
 * Tracks the tap and navigates to the channel by its id.
 */
public class ChannelListItemClickListener implements AdapterView.OnItemClickListener {

    final ChannelListActivity activity;

    public ChannelListItemClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelInfo channel = ChannelListActivity.getGroupAdapter(activity).getItem(position);
        Analytics.logEvent(activity, "chnEdtClick", "chnEdit", channel.name);
        ChannelListActivity.navigateToChannel(activity, channel.id);
    }
}
