package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.navibar.ChannelGroupCreateActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

import java.util.List;

/**
 * After a successful save, an emptied g0 or g1 group is dropped from the channel list and another
 * channel is opened.
 */
public class ChannelGroupCreateDeleteCallback implements ChannelGroupSaveCallback {

    final ChannelGroupCreateActivity activity;

    public ChannelGroupCreateDeleteCallback(ChannelGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(int status) {
        ChannelGroupCreateActivity.getProgressView(activity).setVisibility(View.GONE);
        if (status == 0) {
            if (ChannelGroupCreateActivity.isEmptyGroup(activity)
                && (ChannelGroupCreateActivity.getGroupId(activity).equals("g0")
                || ChannelGroupCreateActivity.getGroupId(activity).equals("g1"))) {
                // remove the g0/g1 group from the channel list
                List<ChannelInfo> channels = AccountManager.getInstance().getChannelStore().getChannels();
                for (int i = 0; i < channels.size(); i++) {
                    ChannelInfo channel = channels.get(i);
                    if (channel.id.equals(ChannelGroupCreateActivity.getGroupId(activity))) {
                        channels.remove(i);
                        // Falls back to the first remaining channel, or to the second when the
                        // first is g0 or g1 and more than two remain; none opens when none remains.
                        if (channels.isEmpty()) {
                            break;
                        }
                        ChannelInfo defaultChannel = channels.get(0);
                        if (("g0".equals(defaultChannel.id)
                            || "g1".equals(defaultChannel.id))
                            && channels.size() > 2) {
                            defaultChannel = channels.get(1);
                        }

                        // switch to another channel
                        NavibarHomeActivity.openChannel(activity, defaultChannel.id, true);
                        // Stops after the first match, since the list was changed inside the loop.
                        break;
                    }
                }
            }

            activity.finish();
        }
    }
}
