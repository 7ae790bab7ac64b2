package unnamed;

import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * Saves a group: its id (none for a new group), its name and its channels (a channel without id
 * is created by its name). The answer holds the saved group.
 */
public class ChannelGroupSaveRequest extends ApiRequest {

    private LinkedList<ChannelGroup> groups;

    public ChannelGroupSaveRequest(RequestCallback listener, String groupId, String name,
                                   List<ChannelInfo> channels) throws Exception {
        super(listener);
        apiPath = "channel/group/save";
        post = true;
        // Null for a new group.
        params.put("id", groupId);
        params.put("name", name);
        // Channels go as one JSON string, groups nested with their members; a toJson failure
        // escapes this constructor.
        params.put("channels", ChannelListRequest.toJson(channels).toString());
    }

    public LinkedList<ChannelGroup> getGroups() {
        return groups;
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        groups = new LinkedList<ChannelGroup>();
        for (ChannelInfo channel : ChannelListRequest.parseChannels(json.getJSONArray("groups"))) {
            // Every entry of groups must parse as a group; any other type makes this cast throw.
            groups.add((ChannelGroup) channel);
        }
    }
}
