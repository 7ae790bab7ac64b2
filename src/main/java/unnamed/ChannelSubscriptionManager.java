/*
 * A lazily created singleton that runs channel API requests and applies their results to the
 * account's channel store. It then saves the store and announces the change through a flag on the
 * application object and a local broadcast. Subscribe handles its answer inline, while group save,
 * group delete and sync hand this manager to their own listeners. The syncing flag is set before a
 * sync request is sent.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the subscribed channels (the store of AccountManager.getChannelStore()) in step with the
 * server: subscribing, saving and deleting groups, and syncing the whole list.
 */
public class ChannelSubscriptionManager {

    /** Sent (local broadcast) when the subscribed channels have changed. */
    public static final String ACTION_CHANNELS_CHANGED = "com.wellatro.beauty.channels_changed";

    private static ChannelSubscriptionManager instance;

    public boolean syncing;
    /** 4 once a sync has brought the server's list. */
    public int state;

    ChannelSubscriptionManager() {
    }

    /**
     * Synchronized, so two threads calling it first cannot create two instances.
     */
    public static synchronized ChannelSubscriptionManager getInstance() {
        if (instance == null) {
            instance = new ChannelSubscriptionManager();
        }
        return instance;
    }

    public List<ChannelInfo> getChannels() {
        return AccountManager.getInstance().getChannelStore().getChannels();
    }

    /** Subscribes to the channels; those the server confirms join the store. */
    public void subscribe(String from, final ChannelSaveCallback callback, ChannelInfo... channels) {
        new ChannelSubscribeRequest(new RequestCallback() {
            @Override
            public void onStart(ApiRequest request) {
            }

            @Override
            public void onResponse(ApiRequest request) {
                ChannelSubscribeRequest response = (ChannelSubscribeRequest) request;
                // A transport failure yields the status code; otherwise the server's error code is
                // used, where 0 means success.
                int code = response.getStatus().isSuccess()
                    ? response.getResult().getErrorCode() : response.getStatus().getCode();
                // Stays empty on any failure, so the callback then gets the code and no channels.
                ChannelInfo[] saved = new ChannelInfo[0];
                if (code == 0 && response.getChannels() != null) {
                    ChannelSubscriptions store = AccountManager.getInstance().getChannelStore();
                    for (ChannelInfo channel : response.getChannels()) {
                        // containsChannel also looks inside groups, so a channel already
                        // subscribed through a group is not added again; new channels go to the
                        // end of the list.
                        if (!store.containsChannel(channel)) {
                            store.getChannels().add(channel);
                        }
                    }
                    store.save();
                    notifyChannelsChanged();
                    // The callback receives every returned channel, including those that were
                    // already stored.
                    saved = response.getChannels().toArray(saved);
                }
                if (callback != null) {
                    callback.onSaved(code, saved);
                }
            }

            @Override
            public void onCancel() {
            }
        }, from, channels).execute();
    }

    public void saveGroup(String groupId, String name, List<ChannelInfo> channels, ChannelGroupSaveCallback callback) {
        try {
            // Building the request can throw while the channels are turned into JSON; the callback
            // then gets -1 and no request is sent.
            new ChannelGroupSaveRequest(new ChannelGroupSaveListener(this, callback), groupId, name, channels).execute();
        } catch (Exception e) {
            callback.onFinished(-1);
        }
    }

    public void deleteGroup(ChannelGroup group, ChannelSaveCallback callback) {
        new ChannelGroupDeleteRequest(new ChannelGroupDeleteListener(this, callback), group.id).execute();
    }

    /** Sends the local list when it has changed, and takes the server's list. */
    public void sync() {
        syncing = true;
        // The local list is sent only when the account marks it dirty; otherwise null leaves the
        // channels parameter out and the server's list is just fetched.
        List<ChannelInfo> local = AccountManager.getInstance().channelsDirty ? getChannels() : null;
        new ChannelSyncRequest(new ChannelSyncListener(this), local).execute();
    }

    public void notifyGroupsChanged() {
        // Unlike notifyChannelsChanged, this saves the store and sends no broadcast.
        AccountManager.getInstance().getChannelStore().save();
        HipuApplication.getInstance().channelsChanged = true;
    }

    public void notifyChannelsChanged() {
        HipuApplication.getInstance().channelsChanged = true;
        LocalBroadcastManager.getInstance(HipuApplication.getInstance())
            .sendBroadcast(new Intent(ACTION_CHANNELS_CHANGED));
    }

    public void notifySyncFailed() {
        ToastUtil.show(R.string.toast_channel_sync_failed, false);
    }
}
