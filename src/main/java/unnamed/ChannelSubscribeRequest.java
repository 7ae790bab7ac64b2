/*
 * Posts a subscribe call naming the channels as comma-joined ids together with the from source,
 * and parses the channels in the answer with the shared channel parser.
 */
package unnamed;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Subscribes the account to channels; the answer lists the channels subscribed.
 */
public class ChannelSubscribeRequest extends ApiRequest {

    private LinkedList<ChannelInfo> channels;

    public ChannelSubscribeRequest(RequestCallback listener, String from, ChannelInfo... toSubscribe) {
        super(listener);
        apiPath = "channel/subscribe";
        post = true;
        StringBuilder ids = new StringBuilder();
        for (ChannelInfo channel : toSubscribe) {
            // The comma goes in only once the builder holds text; for example, ids 12 and 34 give
            // 12,34 with no trailing comma.
            ids.append(ids.length() > 0 ? "," : "").append(channel.id);
        }
        params.put("channels", ids.toString());
        params.put("from", from);
    }

    public LinkedList<ChannelInfo> getChannels() {
        return channels;
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        // Left null when the answer has no channels array.
        channels = ChannelListRequest.parseChannels(json.optJSONArray("channels"));
    }
}
