package unnamed;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Deletes a group; the answer lists what was deleted (the group), for the store to drop.
 */
public class ChannelGroupDeleteRequest extends ApiRequest {

    private LinkedList<ChannelInfo> channels;

    public ChannelGroupDeleteRequest(RequestCallback listener, String groupId) {
        super(listener);
        apiPath = "channel/group/delete";
        post = true;
        // The group is named only by its id.
        params.put("id", groupId);
    }

    public LinkedList<ChannelInfo> getChannels() {
        return channels;
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        // Null when the answer has no channels array; callers check before use.
        channels = ChannelListRequest.parseChannels(json.optJSONArray("channels"));
    }
}
