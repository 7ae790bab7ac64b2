package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One ranking of the explore rank card (hot keywords, articles or videos) and its entries. */
public class ExploreRankItem {

    public String name;
    public List<ExploreRankEntry> entries = new ArrayList<ExploreRankEntry>();

    /** Null when there is no object. */
    public static ExploreRankItem fromJson(JSONObject json) {
        if (json == null)
            return null;
        ExploreRankItem item = new ExploreRankItem();
        item.name = json.optString("name", null);
        JSONArray entries = json.optJSONArray("entries");
        // A missing entries array leaves the list empty.
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject e = entries.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (e != null)
                item.entries.add(new ExploreRankEntry(e.optString("type", null),
                        e.optString("target", null), e.optString("title", null)));
        }
        return item;
    }
}
