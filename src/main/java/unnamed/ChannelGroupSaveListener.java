/*
 * Processes the server reply to a group save request. On success, each returned group that has a
 * channel list goes through four steps. Its channels are removed from the manager's channel list,
 * it is stamped with type "group", it is added to the account's channel store, and its
 * subscription is refreshed. If any group was handled, the manager is told the groups changed. The
 * callback, which may be null, then gets 0, or the request result's error code on failure.
 */
package unnamed;

import com.wellatro.beauty.HipuApplication;

import java.util.LinkedList;
import java.util.List;

class ChannelGroupSaveListener implements RequestCallback {

    final ChannelSubscriptionManager host;
    final ChannelGroupSaveCallback callback;

    ChannelGroupSaveListener(ChannelSubscriptionManager manager, ChannelGroupSaveCallback cb) {
        host = manager;
        callback = cb;
    }

    /**
     * Removes the first channel whose id matches and returns it, or returns null when none
     * matches; if ids repeat, only one entry is removed.
     */
    private ChannelInfo removeChannelById(List<ChannelInfo> channels, String id) {
        ChannelInfo removed;
        for (int i = 0; i < channels.size(); i++) {
            removed = channels.get(i);
            if (removed.id.equals(id)) {
                channels.remove(removed);
                return removed;
            }
        }

        return null;
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        ChannelGroupSaveRequest response = (ChannelGroupSaveRequest) request;
        // Both the transport result and the server status must succeed before any local change is
        // made.
        if (request.getResult().isSuccess()
            && response.getStatus().isSuccess()) {
            boolean changed = false;
            LinkedList<ChannelGroup> groupList = response.getGroups();
            List<ChannelInfo> channels =
                ChannelSubscriptionManager.getInstance().getChannels();
            if (groupList != null && !groupList.isEmpty()) {
                // Groups are handled from last to first, so for groups A then B in the reply, B is
                // added to the store before A.
                for (int i = groupList.size() - 1; i >= 0; i--) {
                    ChannelGroup group = groupList.get(i);
                    if (group != null && group.channels != null) {
                        for (ChannelInfo channel : group.channels) {
                            removeChannelById(channels, channel.id);
                        }

                        group.type = "group";
                        AccountManager.getInstance().getChannelStore().addGroup(group);
                        HipuApplication.getInstance().updateSubscription(group.id);

                        changed = true;
                    }
                }
            }

            if (changed) {
                host.notifyGroupsChanged();
            }

            if (callback != null) {
                callback.onFinished(0);
            }

        } else {
            if (callback != null) {
                // On failure the server's error code is passed through as is.
                callback.onFinished(response.getResult().getErrorCode());
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
