package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Comments of articles (data/comments.json): list, post, delete and like. An article that the data
 * doesn't hold has no comments yet.
 */
public class CommentEndpoints {

    /** Comment lists by document id, newest first. */
    private final Map<String, JSONArray> comments = new LinkedHashMap<String, JSONArray>();
    private final StubServer server;
    private int lastId;

    CommentEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) throws Exception {
        final CommentEndpoints c = new CommentEndpoints(server);
        JSONArray articles = server.loadData("comments.json").getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            JSONArray list = article.getJSONArray("comments");
            for (int j = 0; j < list.length(); j++) {
                c.lastId = Math.max(c.lastId, Integer.parseInt(list.getJSONObject(j).getString("id")));
            }
            c.comments.put(article.getString("docid"), list);
        }
        server.route("comment/list", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return c.list(call);
            }
        });
        server.route("comment/add", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return c.add(call);
            }
        });
        server.route("comment/delete", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return c.delete(call);
            }
        });
        server.route("comment/like", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return c.like(call);
            }
        });
    }

    private JSONObject withUser(JSONObject comment) throws Exception {
        JSONObject out = new JSONObject(comment.toString());
        JSONObject user = server.users.get(comment.getInt("userid"));
        if (user != null) {
            out.put("nickname", user.optString("nickname"));
            out.put("profile", user.optString("profile"));
        }
        return out;
    }

    /** Params docid, last (the id after which to go on, or none), count. */
    JSONObject list(StubServer.Call call) throws Exception {
        JSONArray all = comments.computeIfAbsent(call.param("docid"), d -> new JSONArray());
        int count = call.intParam("count", 30);
        String last = call.param("last");
        JSONArray page = new JSONArray();
        JSONArray hot = new JSONArray();
        boolean started = last == null;
        for (int i = 0; i < all.length(); i++) {
            JSONObject comment = all.getJSONObject(i);
            if (comment.optBoolean("hot") && last == null) {
                hot.put(withUser(comment));
            }
            if (started && page.length() < count) {
                page.put(withUser(comment));
            }
            if (comment.getString("id").equals(last)) {
                started = true;
            }
        }
        return StubServer.ok().put("total", all.length()).put("comments", page).put("hot", hot);
    }

    /** Params docid, comment; needs a logged-in session. */
    JSONObject add(StubServer.Call call) throws Exception {
        JSONObject user = call.user();
        if (user == null) {
            return StubServer.error(31, "login needed");
        }
        JSONArray all = comments.computeIfAbsent(call.param("docid"), d -> new JSONArray());
        String text = call.param("comment");
        if (text == null || text.trim().isEmpty()) {
            return StubServer.error(21, "bad comment");
        }
        JSONObject comment = new JSONObject()
                .put("id", String.valueOf(++lastId))
                .put("docid", call.param("docid"))
                .put("userid", user.getInt("userid"))
                .put("comment", text)
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("like", 0);
        JSONArray list = new JSONArray().put(comment);
        for (int i = 0; i < all.length(); i++) {
            list.put(all.get(i));
        }
        comments.put(call.param("docid"), list);
        return StubServer.ok().put("comment", withUser(comment));
    }

    /** Param id; only the comment's writer may delete it. */
    JSONObject delete(StubServer.Call call) throws Exception {
        JSONObject user = call.user();
        for (Map.Entry<String, JSONArray> e : comments.entrySet()) {
            JSONArray all = e.getValue();
            for (int i = 0; i < all.length(); i++) {
                JSONObject comment = all.getJSONObject(i);
                if (comment.getString("id").equals(call.param("id"))) {
                    if (user == null || user.getInt("userid") != comment.getInt("userid")) {
                        return StubServer.error(32, "not the writer");
                    }
                    JSONArray rest = new JSONArray();
                    for (int j = 0; j < all.length(); j++) {
                        if (j != i) {
                            rest.put(all.get(j));
                        }
                    }
                    e.setValue(rest);
                    return StubServer.ok();
                }
            }
        }
        return StubServer.error(22, "no such comment");
    }

    /** Param id; adds one like and answers the new count. */
    JSONObject like(StubServer.Call call) throws Exception {
        for (JSONArray all : comments.values()) {
            for (int i = 0; i < all.length(); i++) {
                JSONObject comment = all.getJSONObject(i);
                if (comment.getString("id").equals(call.param("id"))) {
                    comment.put("like", comment.optInt("like") + 1);
                    return StubServer.ok().put("like", comment.getInt("like"));
                }
            }
        }
        return StubServer.error(22, "no such comment");
    }
}
