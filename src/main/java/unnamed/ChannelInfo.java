/*
 * Holds one subscribable channel and builds it from a server JSON object; the selected flag is
 * never read from JSON, so a parsed channel starts unselected.
 */
package unnamed;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A channel the user can subscribe to.
 */
public class ChannelInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String type;
    public String imageUrl;
    public int state;
    public boolean selected;

    /**
     * Missing keys give null strings and state 0; the key image fills imageUrl, and a group entry
     * read here stays a plain ChannelInfo without members.
     */
    public static ChannelInfo fromJson(JSONObject json) {
        ChannelInfo channel = new ChannelInfo();
        channel.id = json.optString("id", null);
        channel.name = json.optString("name", null);
        channel.type = json.optString("type", null);
        channel.imageUrl = json.optString("image", null);
        channel.state = json.optInt("state", 0);
        return channel;
    }
}
