package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Articles of the reader (data/articles.json): a document with its text, the dislikes, the
 * reported reads and the answers to the like questions. Tests read what was reported with
 * {@link #of(StubServer)}.
 */
public class ArticleEndpoints {

    private static final Map<StubServer, ArticleEndpoints> byServer =
            new WeakHashMap<StubServer, ArticleEndpoints>();

    public final Map<String, JSONObject> docs = new LinkedHashMap<String, JSONObject>();
    /** Each dislike: docid and option. */
    public final List<JSONObject> dislikes = new ArrayList<JSONObject>();
    /** The documents reported read, in order. */
    public final List<String> reads = new ArrayList<String>();
    /** Question id to answer. */
    public final Map<String, String> answers = new LinkedHashMap<String, String>();

    public static ArticleEndpoints of(StubServer server) {
        return byServer.get(server);
    }

    public static void register(StubServer server) throws Exception {
        final ArticleEndpoints a = new ArticleEndpoints();
        byServer.put(server, a);
        JSONArray list = server.loadData("articles.json").getJSONArray("articles");
        for (int i = 0; i < list.length(); i++) {
            a.docs.put(list.getJSONObject(i).getString("docid"), list.getJSONObject(i));
        }
        server.route("news/get", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return a.get(call);
            }
        });
        server.route("news/dislike", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                if (!a.docs.containsKey(call.param("docid"))) {
                    return StubServer.error(20, "no such document");
                }
                a.dislikes.add(new JSONObject().put("docid", call.param("docid"))
                        .put("option", call.intParam("option", 0)));
                return StubServer.ok();
            }
        });
        server.route("log/read", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                for (String id : call.param("docids").split(",")) {
                    if (!id.isEmpty()) {
                        a.reads.add(id);
                    }
                }
                return StubServer.ok();
            }
        });
        server.route("question/answer", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                a.answers.put(call.param("id"), call.param("answer"));
                return StubServer.ok();
            }
        });
    }

    /** Params docids (comma separated) and content (1 to include the text). */
    JSONObject get(StubServer.Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : call.param("docids").split(",")) {
            JSONObject doc = docs.get(id);
            if (doc != null) {
                JSONObject copy = new JSONObject(doc.toString());
                if (!"1".equals(call.param("content"))) {
                    copy.remove("content");
                }
                out.put(copy);
            }
        }
        if (out.length() == 0) {
            return StubServer.error(20, "no such document");
        }
        return StubServer.ok().put("documents", out);
    }
}
