/*
 * Fills the all-channels list from a channel list reply. On success it hides the progress view on
 * the UI thread and adds up to 15 channels that are not already in the local store. It then
 * appends whatever remains of the reply without checking it and redraws the list. A failed reply
 * leaves the list and the progress view unchanged.
 */
package unnamed;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

import java.util.LinkedList;

public class ChannelListLoadListener implements RequestCallback {

    final ChannelListActivity activity;

    public ChannelListLoadListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        ChannelListRequest response = (ChannelListRequest) request;
        if (response.getResult().isSuccess()
            && response.getStatus().isSuccess()) {

            activity.runOnUiThread(new ChannelListHideProgressTask(this));

            LinkedList<ChannelInfo> channelList = response.getChannels();
            if (channelList != null && channelList.size() > 0) {
                LinkedList<ChannelInfo> newChannels = new LinkedList<ChannelInfo>();
                int newCount = 0;
                // Channels already in the store are dropped while scanning. With 20 channels whose
                // first 5 are local, the 15 new ones use up all 20 entries and nothing is
                // appended.
                while (channelList.size() > 0 && newCount < 15) {
                    ChannelInfo channel = channelList.removeFirst();
                    if (!AccountManager.getInstance().getChannelStore().containsChannel(channel)) {
                        newChannels.add(channel);
                        newCount++;
                    }
                }

                // up to 15 channels not in the local list are added first
                ChannelListActivity.getAllChannelsAdapter(activity).addChannels(newChannels);

                if (channelList.size() > 0) {
                    ChannelListActivity.getAllChannelsAdapter(activity).appendChannels(channelList);
                }

                ChannelListActivity.getAllChannelsAdapter(activity).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
