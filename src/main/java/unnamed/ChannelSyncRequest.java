package unnamed;

import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * Syncs the account's subscribed list: a changed local list (ids in order) is sent, and the
 * server's list comes back.
 */
public class ChannelSyncRequest extends ApiRequest {

    private LinkedList<ChannelInfo> channels;

    public ChannelSyncRequest(RequestCallback listener, List<ChannelInfo> localChannels) {
        super(listener);
        apiPath = "channel/sync";
        post = true;
        // A null list sends no channels parameter, so the server's list is taken as it is.
        if (localChannels != null) {
            StringBuilder ids = new StringBuilder();
            for (ChannelInfo channel : localChannels) {
                // Ids in the list's order, as in "a,b,c"; a group sends its own id, not its
                // members'.
                ids.append(ids.length() > 0 ? "," : "").append(channel.id);
            }
            params.put("channels", ids.toString());
        }
    }

    public LinkedList<ChannelInfo> getChannels() {
        return channels;
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        channels = ChannelListRequest.parseChannels(json.optJSONArray("channels"));
    }
}
