/*
 * Handles taps in the create screen's list, hiding the keyboard first. A tap on the search entry
 * opens the channel search screen for groups and logs an event that depends on whether the group
 * is empty. A tap on any other channel toggles it in the adapter and refreshes the list and the
 * header.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.navibar.ChannelGroupCreateActivity;
import com.wellatro.beauty.ui.navibar.SearchChannelForGroupActivity;

public class ChannelGroupCreateSearchClickListener implements AdapterView.OnItemClickListener {

    final ChannelGroupCreateActivity activity;

    public ChannelGroupCreateSearchClickListener(ChannelGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // hide software keyboard
        ChannelGroupCreateActivity.hideKeyboard(activity);

        // Items that are not ChannelInfo fall through without any action.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof ChannelInfo) {
            ChannelInfo channelInfo = (ChannelInfo) item;
            // The search entry is recognised only by its name matching the localized string.
            if (activity.getString(R.string.create_channel_group_search).equals(channelInfo.name)) {
                SearchChannelForGroupActivity.open(activity);

                // track search action
                if (ChannelGroupCreateActivity.isEmptyGroup(activity)) { // empty group
                    // The event label separates the two cases that isEmptyGroup reports,
                    // emptyGroup and normalGroup.
                    Analytics.logEvent(HipuApplication.getInstance(), "clickSearchInGroup", "emptyGroup");
                } else {
                    Analytics.logEvent(HipuApplication.getInstance(), "clickSearchInGroup", "normalGroup");
                }
            } else {
                // This uses the same toggle, redraw and header refresh as the plain item click
                // listener.
                ChannelGroupCreateActivity.getAdapter(activity).toggleChannel(channelInfo);
                ChannelGroupCreateActivity.getAdapter(activity).notifyDataSetChanged();
                ChannelGroupCreateActivity.refreshHeader(activity);
            }
        }
    }
}
