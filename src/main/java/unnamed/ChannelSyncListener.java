/*
 * Applies the reply to a channel sync request. Any reply of that type clears the manager's syncing
 * flag. On success it clears the dirty flag and sets the manager's state to 4. When a list came
 * back, it copies local states onto it, replaces the store's channels with it and starts a sync
 * task. It then notifies the manager that channels changed. On failure it only reports the failed
 * sync.
 */
package unnamed;

import com.wellatro.beauty.HipuApplication;

import java.util.LinkedList;

class ChannelSyncListener implements RequestCallback {

    final ChannelSubscriptionManager host;

    ChannelSyncListener(ChannelSubscriptionManager manager) {
        host = manager;
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        if (request instanceof ChannelSyncRequest) {
            host.syncing = false;

            ChannelSyncRequest response = (ChannelSyncRequest) request;
            if (response.getResult().isSuccess()
                && response.getStatus().isSuccess()) {
                // update channels
                Analytics.log(StatisticsEvent.CHN_LIST_UPDATE);
                AccountManager.getInstance().channelsDirty = false;

                host.state = 4;

                LinkedList<ChannelInfo> remoteList = response.getChannels();
                // State is copied by id before the store is cleared. A remote channel with no
                // local match keeps its own state, and if local ids repeat, the last match wins.
                if (remoteList != null) {
                    // keep the local state of each channel
                    for (ChannelInfo channel : host.getChannels()) {
                        for (ChannelInfo newChannel : remoteList) {
                            if (channel.id.equals(newChannel.id)) {
                                newChannel.state = channel.state;
                            }
                        }
                    }

                    // save the new channel list
                    AccountManager.getInstance().getChannelStore().getChannels().clear();
                    AccountManager.getInstance().getChannelStore().setChannels(remoteList);
                    HipuApplication.getInstance().channelsChanged = true;

                    new ChannelSyncTask(this).execute();
                }

                host.notifyChannelsChanged();

            } else {
                host.notifySyncFailed();
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
