package unnamed;

import org.json.JSONObject;

/**
 * One page of the explore header carousel: it opens an article, a channel or a link
 * ({@code type} "article", "channel" or "url") named by {@code target}.
 */
public class ExploreHeaderItem {

    public String type;
    public String target;
    public String title;
    public String headerText;
    public String verticalText;
    public String imageUrl;

    /** Null when there is no object. */
    public static ExploreHeaderItem fromJson(JSONObject json) {
        if (json == null)
            return null;
        ExploreHeaderItem item = new ExploreHeaderItem();
        // A missing key reads as null rather than an empty string, as do the fields below.
        item.type = json.optString("type", null);
        item.target = json.optString("target", null);
        item.title = json.optString("title", null);
        item.headerText = json.optString("headerText", null);
        item.verticalText = json.optString("verticalText", null);
        item.imageUrl = json.optString("imageUrl", null);
        return item;
    }
}
