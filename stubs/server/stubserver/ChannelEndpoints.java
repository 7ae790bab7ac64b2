package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Channels (data/channels.json): the channel list and search, the guide's roles, and each
 * account's subscriptions (an ordered list of channel and group ids, at first the user's
 * "channels" of data/users.json or the defaults) with its groups.
 */
public class ChannelEndpoints {

    /** All channels by id, in the data's order; groups may add channels made from a name. */
    private final Map<String, JSONObject> channels = new LinkedHashMap<String, JSONObject>();
    private final List<String> defaults = new ArrayList<String>();
    private JSONArray roles;
    /** Subscriptions by user id (0 for a caller without session). */
    private final Map<Integer, List<String>> subscriptions = new HashMap<Integer, List<String>>();
    /** Groups by id: name and member ids ("members"). */
    private final Map<String, JSONObject> groups = new HashMap<String, JSONObject>();
    private int lastId = 100;

    public static void register(StubServer server) throws Exception {
        final ChannelEndpoints c = new ChannelEndpoints();
        JSONObject data = server.loadData("channels.json");
        JSONArray list = data.getJSONArray("channels");
        for (int i = 0; i < list.length(); i++) {
            c.channels.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        }
        JSONArray defaults = data.getJSONArray("defaults");
        for (int i = 0; i < defaults.length(); i++) {
            c.defaults.add(defaults.getString(i));
        }
        c.roles = data.getJSONArray("roles");
        server.route("channel/list", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return c.list(call);
            }
        });
        server.route("channel/roles", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return c.roles();
            }
        });
        server.route("channel/subscribe", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return c.subscribe(call);
            }
        });
        server.route("channel/sync", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return c.sync(call);
            }
        });
        server.route("channel/group/save", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return c.saveGroup(call);
            }
        });
        server.route("channel/group/delete", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return c.deleteGroup(call);
            }
        });
    }

    private List<String> subscriptionsOf(StubServer.Call call) throws Exception {
        JSONObject user = call.user();
        int userId = user == null ? 0 : user.getInt("userid");
        List<String> list = subscriptions.get(userId);
        if (list == null) {
            JSONArray own = user == null ? null : user.optJSONArray("channels");
            list = own == null ? new ArrayList<String>(defaults) : new ArrayList<String>();
            for (int i = 0; own != null && i < own.length(); i++) {
                list.add(own.getString(i));
            }
            subscriptions.put(userId, list);
        }
        return list;
    }

    private JSONObject channel(String id) throws Exception {
        JSONObject c = channels.get(id);
        return new JSONObject().put("id", id).put("name", c.getString("name"))
            .put("type", c.getString("type")).put("image", c.optString("image"));
    }

    private JSONObject group(String id) throws Exception {
        JSONObject g = groups.get(id);
        JSONArray members = new JSONArray();
        JSONArray ids = g.getJSONArray("members");
        for (int i = 0; i < ids.length(); i++) {
            members.put(channel(ids.getString(i)));
        }
        return new JSONObject().put("id", id).put("name", g.getString("name"))
            .put("type", "group").put("channels", members);
    }

    private JSONArray expand(List<String> ids) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : ids) {
            out.put(groups.containsKey(id) ? group(id) : channel(id));
        }
        return out;
    }

    /** All channels, or those whose name holds the query; guide=1 gives the guide's. */
    JSONObject list(StubServer.Call call) throws Exception {
        String query = call.param("query");
        boolean guide = "1".equals(call.param("guide"));
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONObject> e : channels.entrySet()) {
            JSONObject c = e.getValue();
            if (query != null && !c.getString("name").toLowerCase().contains(query.toLowerCase())) {
                continue;
            }
            if (guide && !c.optBoolean("guide")) {
                continue;
            }
            out.put(channel(e.getKey()));
        }
        return StubServer.ok().put("channels", out);
    }

    JSONObject roles() throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < roles.length(); i++) {
            JSONObject role = roles.getJSONObject(i);
            List<String> ids = new ArrayList<String>();
            for (int j = 0; j < role.getJSONArray("channels").length(); j++) {
                ids.add(role.getJSONArray("channels").getString(j));
            }
            out.put(new JSONObject().put("name", role.getString("name"))
                .put("image", role.getString("image")).put("channels", expand(ids)));
        }
        return StubServer.ok().put("roles", out);
    }

    /** Adds the known channels of "channels" (ids) to the caller's list. */
    JSONObject subscribe(StubServer.Call call) throws Exception {
        List<String> list = subscriptionsOf(call);
        List<String> added = new ArrayList<String>();
        for (String id : call.param("channels").split(",")) {
            if (channels.containsKey(id)) {
                if (!list.contains(id)) {
                    list.add(id);
                }
                added.add(id);
            }
        }
        if (added.isEmpty()) {
            return StubServer.error(1, "no such channel");
        }
        return StubServer.ok().put("channels", expand(added));
    }

    /** A sent list (ids in order) replaces the caller's; the caller's list comes back. */
    JSONObject sync(StubServer.Call call) throws Exception {
        List<String> list = subscriptionsOf(call);
        String sent = call.param("channels");
        if (sent != null) {
            List<String> order = new ArrayList<String>();
            for (String id : sent.split(",")) {
                if ((channels.containsKey(id) || groups.containsKey(id)) && !order.contains(id)) {
                    order.add(id);
                }
            }
            list.clear();
            list.addAll(order);
        }
        return StubServer.ok().put("channels", expand(list));
    }

    /**
     * Saves a group (a new one without "id"): its name and its members, given as a JSON list of
     * channels; one without id is found by name, or made. The members leave the top of the list.
     */
    JSONObject saveGroup(StubServer.Call call) throws Exception {
        String name = call.param("name");
        if (name == null || name.trim().isEmpty()) {
            return StubServer.error(1, "a group needs a name");
        }
        List<String> list = subscriptionsOf(call);
        String id = call.param("id");
        if (id == null) {
            id = "g" + (++lastId);
        }
        JSONArray members = new JSONArray();
        JSONArray sent = new JSONArray(call.param("channels"));
        for (int i = 0; i < sent.length(); i++) {
            String memberId = memberId(sent.getJSONObject(i));
            members.put(memberId);
            list.remove(memberId);
        }
        groups.put(id, new JSONObject().put("name", name).put("members", members));
        if (!list.contains(id)) {
            list.add(Math.min(1, list.size()), id);
        }
        return StubServer.ok().put("groups", new JSONArray().put(group(id)));
    }

    private String memberId(JSONObject sent) throws Exception {
        String id = sent.optString("id", null);
        if (id != null && channels.containsKey(id)) {
            return id;
        }
        String name = sent.getString("name");
        for (Map.Entry<String, JSONObject> e : channels.entrySet()) {
            if (e.getValue().getString("name").equalsIgnoreCase(name)) {
                return e.getKey();
            }
        }
        id = "k" + (++lastId);
        channels.put(id, new JSONObject().put("name", name).put("type", "keyword"));
        return id;
    }

    /** Deletes one of the caller's groups; the answer lists what was deleted. */
    JSONObject deleteGroup(StubServer.Call call) throws Exception {
        String id = call.param("id");
        List<String> list = subscriptionsOf(call);
        if (id == null || !groups.containsKey(id) || !list.contains(id)) {
            return StubServer.error(1, "no such group");
        }
        JSONObject deleted = new JSONObject().put("id", id).put("name", groups.get(id).getString("name"))
            .put("type", "group");
        groups.remove(id);
        list.remove(id);
        return StubServer.ok().put("channels", new JSONArray().put(deleted));
    }
}
