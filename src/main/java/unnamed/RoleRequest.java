/*
 * parseResult builds the list from the "roles" array, one entry per role with its name, image and
 * parsed channels; getRoles returns null until an answer is parsed.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Loads the roles of the onboarding guide, each with the channels offered for it.
 */
public class RoleRequest extends ApiRequest {

    private LinkedList<ChannelPageEntry> roles;

    public RoleRequest(RequestCallback listener) {
        super(listener);
        apiPath = "channel/roles";
    }

    public LinkedList<ChannelPageEntry> getRoles() {
        return roles;
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        // A fresh list on each parse, so a second answer replaces the roles instead of extending
        // them.
        roles = new LinkedList<ChannelPageEntry>();
        JSONArray array = json.getJSONArray("roles");
        for (int i = 0; i < array.length(); i++) {
            JSONObject role = array.getJSONObject(i);
            ChannelPageEntry entry = new ChannelPageEntry();
            entry.role = role.optString("name");
            // A missing image gives null, while a missing name gives an empty string through
            // optString.
            entry.imageUrl = role.optString("image", null);
            entry.channels = ChannelListRequest.parseChannels(role.getJSONArray("channels"));
            roles.add(entry);
        }
    }
}
