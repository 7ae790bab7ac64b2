/*
 * Requests the channel list and turns the server's channels array into ChannelInfo objects,
 * building a ChannelGroup with its members for each entry typed group. The static parse and toJson
 * helpers are also used by the subscribe, sync and group requests and by the saved subscription
 * list. Their JSON keys must therefore match in both directions, or a saved list or server answer
 * would read back wrong.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists channels from the server: all of them, those matching a query, or the guide's.
 */
public class ChannelListRequest extends ApiRequest {

    private LinkedList<ChannelInfo> channels;

    public ChannelListRequest(RequestCallback listener) {
        super(listener);
        apiPath = "channel/list";
    }

    public void setQuery(String query) {
        params.put("query", query);
    }

    public void setGuide() {
        params.put("guide", "1");
    }

    public LinkedList<ChannelInfo> getChannels() {
        return channels;
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        channels = parseChannels(json.optJSONArray("channels"));
    }

    /** Channels and groups as the server sends them; a group comes with its channels. */
    static LinkedList<ChannelInfo> parseChannels(JSONArray array) throws JSONException {
        // A missing array gives null, not an empty list, so getChannels may return null after a
        // successful call.
        if (array == null) {
            return null;
        }
        LinkedList<ChannelInfo> list = new LinkedList<ChannelInfo>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseChannel(array.getJSONObject(i)));
        }
        return list;
    }

    static ChannelInfo parseChannel(JSONObject json) throws JSONException {
        // Any entry whose type is not exactly group, including one without a type, becomes a plain
        // channel.
        if (!"group".equals(json.optString("type"))) {
            return ChannelInfo.fromJson(json);
        }
        ChannelGroup group = new ChannelGroup();
        group.id = json.optString("id", null);
        group.name = json.optString("name", null);
        // The type is fixed to group whatever else was sent; state stays 0.
        group.type = "group";
        group.channels = new ArrayList<ChannelInfo>();
        JSONArray members = json.optJSONArray("channels");
        // Members are read with ChannelInfo.fromJson, so a group nested inside a group comes back
        // as a plain channel.
        for (int i = 0; members != null && i < members.length(); i++) {
            group.channels.add(ChannelInfo.fromJson(members.getJSONObject(i)));
        }
        return group;
    }

    static JSONArray toJson(List<? extends ChannelInfo> channels) throws JSONException {
        JSONArray array = new JSONArray();
        for (ChannelInfo channel : channels) {
            JSONObject json = new JSONObject();
            json.put("id", channel.id);
            json.put("name", channel.name);
            json.put("type", channel.type);
            json.put("image", channel.imageUrl);
            // Members are written under channels, the key parseChannel reads back; state and the
            // selected flag are not written.
            if (channel instanceof ChannelGroup) {
                json.put("channels", toJson(((ChannelGroup) channel).channels));
            }
            array.put(json);
        }
        return array;
    }
}
