/*
 * Receives the guide's channel-list response. A good list is stored on the AccountManager and
 * marks the activity as loaded; otherwise the request is retried while the activity's retry budget
 * lasts. Start and cancel events are ignored.
 */
package unnamed;

import com.wellatro.beauty.ui.guide.GuideWeiboTagsActivity;

import java.util.LinkedList;

public class GuideWeiboTagsListener implements RequestCallback {

    final GuideWeiboTagsActivity activity;

    public GuideWeiboTagsListener(GuideWeiboTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ApiRequest request) {

    }

    @Override
    public void onResponse(ApiRequest request) {
        // Responses of any other request type are ignored and do not use up a retry.
        if (request instanceof ChannelListRequest) {
            ChannelListRequest channelListRequest = (ChannelListRequest) request;
            // Both the transport status and the server result must succeed.
            if (channelListRequest.getStatus().isSuccess() && channelListRequest.getResult().isSuccess()) {
                final LinkedList<ChannelInfo> channels = channelListRequest.getChannels();
                // More than one channel is required. An empty or single-channel list counts as a
                // failure and goes on to the retry below.
                if (channels != null && channels.size() > 1) {
                    AccountManager.getInstance().guideChannels = channels;
                    activity.channelsLoaded = true;
                    return;
                }
            }

            // Each retry uses up one unit; a retryCount of 2 allows two more requests, after which
            // failures stop silently.
            if (activity.retryCount > 0) {
                activity.retryCount--;
                GuideWeiboTagsActivity.requestChannels(activity);
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
