/*
 * Toggles a tapped channel in the group being built on the create screen. It first hides the
 * software keyboard, then flips the channel in the screen's adapter and redraws the list and the
 * header.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.ui.navibar.ChannelGroupCreateActivity;

public class ChannelGroupCreateItemClickListener implements AdapterView.OnItemClickListener {

    final ChannelGroupCreateActivity activity;

    public ChannelGroupCreateItemClickListener(ChannelGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // hide software keyboard
        ChannelGroupCreateActivity.hideKeyboard(activity);

        // Any item that is not a ChannelInfo is ignored, but the keyboard has already been hidden.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof ChannelInfo) {
            ChannelInfo channelInfo = (ChannelInfo) item;
            // The adapter is notified and the header refreshed after the toggle, so both show the
            // new selection.
            ChannelGroupCreateActivity.getAdapter(activity).toggleChannel(channelInfo);
            ChannelGroupCreateActivity.getAdapter(activity).notifyDataSetChanged();
            ChannelGroupCreateActivity.refreshHeader(activity);
        }
    }
}
