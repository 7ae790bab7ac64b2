package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The news lists of the channels (data/feed.json), newest first, their likes and the action
 * logs. An item's time is its age ("age_days") before now. Each user (or the guest) likes an item
 * once; a second like takes it back, and a like asks the article's question, if it has one. The
 * feed's documents are also readable by news/get.
 */
public class FeedEndpoints {

    private static final Map<StubServer, FeedEndpoints> byServer = new WeakHashMap<StubServer, FeedEndpoints>();

    public final Map<String, List<JSONObject>> channels = new LinkedHashMap<String, List<JSONObject>>();
    /** Users (or "guest") who liked each document. */
    public final Map<String, Set<String>> likers = new LinkedHashMap<String, Set<String>>();
    /** Each logged action: its parameters. */
    public final List<JSONObject> actions = new ArrayList<JSONObject>();
    private ArticleEndpoints articles;

    public static FeedEndpoints of(StubServer server) {
        return byServer.get(server);
    }

    public static void register(StubServer server) throws Exception {
        final FeedEndpoints f = new FeedEndpoints();
        byServer.put(server, f);
        f.articles = ArticleEndpoints.of(server);
        JSONObject data = server.loadData("feed.json").getJSONObject("channels");
        for (java.util.Iterator<String> ids = data.keys(); ids.hasNext(); ) {
            String id = ids.next();
            f.channels.put(id, new ArrayList<JSONObject>());
            JSONArray list = data.getJSONArray(id);
            for (int i = 0; i < list.length(); i++) {
                f.addNews(id, list.getJSONObject(i), false);
            }
        }
        server.route("news/list", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return f.list(call);
            }
        });
        server.route("news/like", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                String docId = call.param("docid");
                String user = call.user() != null ? String.valueOf(call.user().getInt("userid")) : "guest";
                if (!f.likers.containsKey(docId)) {
                    f.likers.put(docId, new HashSet<String>());
                }
                Set<String> set = f.likers.get(docId);
                boolean liked = set.add(user) || !set.remove(user);
                JSONObject doc = f.articles.docs.get(docId);
                return StubServer.ok().put("like_count", f.likeCount(docId)).put("liked", liked)
                        .put("question", liked && doc != null ? doc.opt("question") : null);
            }
        });
        server.route("log/action", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                f.actions.add(new JSONObject(call.params));
                return StubServer.ok();
            }
        });
    }

    /** Puts a news item into a channel, first (newest) or last; its document becomes readable. */
    public void addNews(String channel, JSONObject news, boolean first) throws Exception {
        channels.get(channel).add(first ? 0 : channels.get(channel).size(), news);
        if (articles != null && news.has("docid") && !articles.docs.containsKey(news.getString("docid"))) {
            articles.docs.put(news.getString("docid"), new JSONObject(news.toString())
                    .put("content", news.getString("title") + "."));
        }
    }

    /** The document's like count: its count in the data, plus its likers. */
    public int likeCount(String docId) {
        int base = 0;
        for (List<JSONObject> list : channels.values()) {
            for (JSONObject news : list) {
                if (docId.equals(news.optString("docid"))) {
                    base = news.optInt("like");
                }
            }
        }
        if (base == 0 && articles != null && articles.docs.containsKey(docId)) {
            base = articles.docs.get(docId).optInt("like");
        }
        return base + (likers.containsKey(docId) ? likers.get(docId).size() : 0);
    }

    /** Params channel_id, offset and count. */
    JSONObject list(StubServer.Call call) throws Exception {
        List<JSONObject> list = channels.get(call.param("channel_id"));
        if (list == null) {
            return StubServer.error(30, "no such channel");
        }
        int offset = call.intParam("offset", 0);
        int end = Math.min(list.size(), offset + call.intParam("count", 20));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        JSONArray out = new JSONArray();
        for (int i = offset; i < end; i++) {
            JSONObject news = new JSONObject(list.get(i).toString());
            news.put("date", format.format(System.currentTimeMillis() - news.optLong("age_days") * 86400000L));
            if (news.has("docid")) {
                news.put("like", likeCount(news.getString("docid")));
            }
            out.put(news);
        }
        return StubServer.ok().put("result", out).put("more", end < list.size());
    }
}
