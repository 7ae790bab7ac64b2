package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The offline download (data/offline.json): each channel's article list ("-999" is the whole
 * feed), the articles with the addresses of their images, and the images (files), of which the
 * data may lack some.
 */
public class OfflineEndpoints {

    private final Map<String, JSONArray> lists = new HashMap<String, JSONArray>();
    private final Map<String, JSONObject> documents = new HashMap<String, JSONObject>();
    /** Image files by path; each stands in with its name as its bytes. */
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final StubServer server;

    OfflineEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) throws Exception {
        final OfflineEndpoints o = new OfflineEndpoints(server);
        JSONObject data = server.loadData("offline.json");
        JSONObject lists = data.getJSONObject("lists");
        for (Iterator<String> it = lists.keys(); it.hasNext(); ) {
            String id = it.next();
            o.lists.put(id, lists.getJSONArray(id));
        }
        JSONArray docs = data.getJSONArray("documents");
        for (int i = 0; i < docs.length(); i++) {
            o.documents.put(docs.getJSONObject(i).getString("docid"), docs.getJSONObject(i));
        }
        JSONArray images = data.getJSONArray("images");
        for (int i = 0; i < images.length(); i++) {
            o.images.put("offline/img/" + images.getString(i), images.getString(i).getBytes(StandardCharsets.UTF_8));
        }
        server.fileRoute("offline/img/", o.images);
        server.route("offline/list", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return o.list(call);
            }
        });
        server.route("offline/articles", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return o.articles(call);
            }
        });
    }

    private JSONObject list(StubServer.Call call) throws Exception {
        JSONArray ids = lists.get(call.param("channel_id"));
        if (ids == null) {
            return StubServer.error(40, "no such channel");
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject doc = documents.get(ids.getString(i));
            out.put(new JSONObject().put("docid", doc.getString("docid")).put("title", doc.getString("title")));
        }
        return StubServer.ok().put("documents", out);
    }

    private JSONObject articles(StubServer.Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : call.param("docids").split(",")) {
            JSONObject doc = documents.get(id);
            if (doc == null) {
                return StubServer.error(41, "no such document: " + id);
            }
            JSONObject copy = new JSONObject(doc.toString());
            JSONArray urls = new JSONArray();
            JSONArray names = doc.getJSONArray("images");
            for (int i = 0; i < names.length(); i++) {
                urls.put(server.getAddress() + "offline/img/" + names.getString(i));
            }
            out.put(copy.put("images", urls));
        }
        return StubServer.ok().put("documents", out);
    }
}
