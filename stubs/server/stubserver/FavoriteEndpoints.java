package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The favourites sync (data/favorites.json: documents and the users who like them). A user's
 * favourites are the documents liked by news/like. Each sync notes the likes that came, or were
 * taken back, since the last one at the next time stamp, and answers the changes after last_time
 * of the type asked (10 jokes, else news), oldest first, at most count of them; a like taken back
 * comes as removed.
 */
public class FavoriteEndpoints {

    /** Per user: each liked (or no longer liked) document's last change. */
    private final Map<String, Map<String, JSONObject>> changes = new HashMap<String, Map<String, JSONObject>>();
    private long clock = 1000;

    public static void register(StubServer server) throws Exception {
        final FavoriteEndpoints e = new FavoriteEndpoints();
        final FeedEndpoints feed = FeedEndpoints.of(server);
        final ArticleEndpoints articles = ArticleEndpoints.of(server);
        final JSONObject data = server.loadData("favorites.json");
        JSONArray docs = data.getJSONArray("docs");
        for (int i = 0; i < docs.length(); i++) {
            JSONObject doc = docs.getJSONObject(i);
            articles.docs.put(doc.getString("docid"), doc.put("content", doc.getString("title") + "."));
        }
        JSONObject likes = data.getJSONObject("likes");
        for (Iterator<String> ids = likes.keys(); ids.hasNext(); ) {
            String id = ids.next();
            Set<String> users = new HashSet<String>();
            for (int i = 0; i < likes.getJSONArray(id).length(); i++) {
                users.add(likes.getJSONArray(id).getString(i));
            }
            feed.likers.put(id, users);
        }
        server.route("favorite/sync", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return e.sync(call, feed, articles);
            }
        });
    }

    /** Params last_time, count and type. */
    synchronized JSONObject sync(StubServer.Call call, FeedEndpoints feed, ArticleEndpoints articles) throws Exception {
        String user = call.user() != null ? String.valueOf(call.user().getInt("userid")) : "guest";
        if (!changes.containsKey(user)) {
            changes.put(user, new LinkedHashMap<String, JSONObject>());
        }
        Map<String, JSONObject> mine = changes.get(user);
        for (Map.Entry<String, Set<String>> like : feed.likers.entrySet()) {
            JSONObject old = mine.get(like.getKey());
            boolean liked = like.getValue().contains(user);
            if (liked != (old != null && !old.has("removed")) && articles.docs.containsKey(like.getKey())) {
                JSONObject doc = new JSONObject(articles.docs.get(like.getKey()).toString()).put("time", ++clock);
                mine.put(like.getKey(), liked ? doc : doc.put("removed", "1"));
            }
        }
        long last = Long.parseLong(call.param("last_time"));
        boolean jokes = call.intParam("type", 1) == 10;
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject doc : mine.values()) {
            if (doc.getLong("time") > last && (doc.optInt("dtype") == 10) == jokes) {
                found.add(doc);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject doc) -> doc.optLong("time")));
        JSONArray out = new JSONArray();
        for (JSONObject doc : found.subList(0, Math.min(found.size(), call.intParam("count", 100)))) {
            out.put(doc);
            last = doc.getLong("time");
        }
        return StubServer.ok().put("result", out).put("last_time", last);
    }
}
