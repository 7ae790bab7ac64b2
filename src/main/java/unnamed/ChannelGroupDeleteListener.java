/*
 * Processes the server reply to a group delete request. When the status is zero and the channel
 * list is not empty, each returned channel has its subscription refreshed and is removed from the
 * local store. The account's channels are then marked dirty and the manager is told the groups
 * changed, before the deleted channels go to the callback. When the status is zero but no channels
 * come back, a failure toast is shown and status 2 is reported. Any nonzero status is passed on
 * unchanged, and the callback may be null.
 */
package unnamed;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

import java.util.LinkedList;

class ChannelGroupDeleteListener implements RequestCallback {

    final ChannelSubscriptionManager host;
    final ChannelSaveCallback callback;

    ChannelGroupDeleteListener(ChannelSubscriptionManager manager, ChannelSaveCallback cb) {
        host = manager;
        callback = cb;
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        // Replies of any other request type are ignored, so the callback is not called for them.
        if (request instanceof ChannelGroupDeleteRequest) {
            ChannelGroupDeleteRequest response = (ChannelGroupDeleteRequest) request;

            int code = response.getStatus().getCode();
            if (code == 0) {
                LinkedList<ChannelInfo> deletedChannels = response.getChannels();
                if (deletedChannels == null || deletedChannels.isEmpty()) {
                    ToastUtil.show(R.string.toast_delete_group_fail, false);

                    if (callback != null) {
                        callback.onSaved(2);
                    }
                } else {
                    for (ChannelInfo chn : deletedChannels) {
                        HipuApplication.getInstance().updateSubscription(chn.id);
                        AccountManager.getInstance().getChannelStore().removeChannel(chn);
                    }

                    AccountManager.getInstance().channelsDirty = true;
                    host.notifyGroupsChanged();

                    if (callback != null) {
                        // The list is copied into an array of exact size, so the callback receives
                        // one entry per deleted channel.
                        ChannelInfo[] deleted = new ChannelInfo[deletedChannels.size()];
                        deletedChannels.toArray(deleted);
                        callback.onSaved(code, deleted);
                    }
                }

            } else {
                if (callback != null) {
                    callback.onSaved(code);
                }
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
