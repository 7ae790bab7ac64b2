/*
 * Parses explore card JSON into public lists of header items, rank items and channels. Every array
 * key is optional, and entries for which fromJson returns null are skipped, so a missing or
 * malformed section leaves its list empty, never null.
 */
package unnamed;

import com.wellatro.beauty.ui.explore.data.ExploreRecommendChannels;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExploreCardModel {
    public LinkedList<ExploreHeaderItem> headers = new LinkedList<>();
    public LinkedList<ExploreRankItem> ranks = new LinkedList<>();
    public LinkedList<ExploreChannelGroup> channelGroups = new LinkedList<>();
    public LinkedList<ExploreRecommendChannels> recommendChannels = new LinkedList<>();
    public LinkedList<ChannelInfo> channels = new LinkedList<>();

    public static ExploreCardModel parse(JSONObject jsonObject) {
        // Null input yields null, not an empty model.
        if (jsonObject == null) {
            return null;
        }

        ExploreCardModel item = new ExploreCardModel();

        JSONArray ja = jsonObject.optJSONArray("headers");
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                ExploreHeaderItem headerItem = ExploreHeaderItem.fromJson(ja.optJSONObject(i));
                if (headerItem != null) {
                    item.headers.add(headerItem);
                }
            }
        }

        ja = jsonObject.optJSONArray("ranks");
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                ExploreRankItem rankItem = ExploreRankItem.fromJson(ja.optJSONObject(i));
                if (rankItem != null) {
                    item.ranks.add(rankItem);
                }
            }
        }

        // Each group under "channelslist" adds its nested "channels" array. Groups are flattened
        // in order into the single channels list, and groups that are not objects or lack that
        // array are skipped.
        ja = jsonObject.optJSONArray("channelslist");
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                if (jo != null) {
                    JSONArray jsonArray = jo.optJSONArray("channels");
                    if (jsonArray != null) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            ChannelInfo chnItem = ChannelInfo.fromJson(jsonArray.optJSONObject(j));
                            if (chnItem != null) {
                                item.channels.add(chnItem);
                            }
                        }
                    }
                }
            }
        }

        // Top-level channels are appended after the grouped ones, with no de-duplication. For
        // example, groups of 2 and 3 channels plus a top-level array of 4 give 9 entries in that
        // order.
        ja = jsonObject.optJSONArray("channels");
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                ChannelInfo channelItem = ChannelInfo.fromJson(ja.optJSONObject(i));
                if (channelItem != null) {
                    item.channels.add(channelItem);
                }
            }
        }

        return item;
    }
}
