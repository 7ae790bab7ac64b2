package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The feedback chat of each user (data/feedback.json), the service's replies, internal reports,
 * the current event (its name, page address and unread counts, from the data file), and the pages
 * and files that the in-app web screens load.
 */
public class FeedbackEndpoints {

    /** Messages by user id, in order; a message's id is unique over all users. */
    final Map<Integer, List<JSONObject>> messages = new HashMap<Integer, List<JSONObject>>();
    /** Pages and files by name; uploaded images are added as feedback/<id>.jpg. */
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
    /** The internal reports received, each the list of its items. */
    public final List<JSONArray> reports = new ArrayList<JSONArray>();
    private int lastId;

    public static void register(StubServer server) throws Exception {
        new FeedbackEndpoints().load(server);
    }

    private void load(final StubServer server) throws Exception {
        JSONObject data = server.loadData("feedback.json");
        JSONArray list = data.getJSONArray("messages");
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            add(m.getInt("userid"), m.getInt("type"), m.optString("text", null), null, m.getString("time"));
        }
        JSONObject pages = data.getJSONObject("pages");
        for (java.util.Iterator<String> it = pages.keys(); it.hasNext(); ) {
            String name = it.next();
            files.put("pages/" + name, pages.getString(name).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject bin = data.getJSONObject("files");
        for (java.util.Iterator<String> it = bin.keys(); it.hasNext(); ) {
            String name = it.next();
            files.put("files/" + name, Base64.getDecoder().decode(bin.getString(name)));
        }
        files.put("files/reader.apk", "PK stand-in apk".getBytes(StandardCharsets.UTF_8));

        server.fileRoute("pages/", files);
        server.fileRoute("files/", files);
        server.route("feedback/messages", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                JSONObject user = call.user();
                if (user == null)
                    return StubServer.error(2, "not logged in");
                int after = call.intParam("after", 0);
                JSONArray out = new JSONArray();
                for (JSONObject m : of(user.getInt("userid")))
                    if (m.getInt("id") > after)
                        out.put(m);
                return StubServer.ok().put("messages", out);
            }
        });
        server.route("feedback/text", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                JSONObject user = call.user();
                String text = call.param("text");
                if (user == null || text == null || text.trim().isEmpty())
                    return StubServer.error(1, "nothing to send");
                return StubServer.ok().put("message", add(user.getInt("userid"), 1, text, null, now()));
            }
        });
        server.route("feedback/image", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                JSONObject user = call.user();
                String image = call.param("image");
                if (user == null || image == null || image.isEmpty())
                    return StubServer.error(1, "nothing to send");
                String name = "files/feedback/" + (lastId + 1) + ".jpg";
                files.put(name, Base64.getDecoder().decode(image));
                return StubServer.ok().put("message",
                        add(user.getInt("userid"), 3, null, server.getAddress() + name, now()));
            }
        });
        // The service answers a user: a text reply, fetched by the user's next poll.
        server.route("feedback/reply", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                int userId = call.intParam("userid", 0);
                if (!server.users.containsKey(userId) || call.param("text") == null)
                    return StubServer.error(1, "no such user");
                return StubServer.ok().put("message", add(userId, 0, call.param("text"), null, now()));
            }
        });
        server.route("report/internal", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                JSONArray items = new JSONArray(call.param("items"));
                reports.add(items);
                return StubServer.ok().put("count", items.length());
            }
        });
        final JSONObject event = data.getJSONObject("event");
        server.route("activity/url", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return StubServer.ok().put("url", server.getAddress() + event.getString("page"))
                        .put("name", event.getString("name")).put("count", event.getInt("count"))
                        .put("messages", event.getInt("messages"));
            }
        });
        server.route("feedback/reports", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                return StubServer.ok().put("reports", new JSONArray(reports));
            }
        });
    }

    private List<JSONObject> of(int userId) {
        List<JSONObject> list = messages.get(userId);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            messages.put(userId, list);
        }
        return list;
    }

    private JSONObject add(int userId, int type, String text, String imageUrl, String time) throws Exception {
        JSONObject m = new JSONObject().put("id", ++lastId).put("type", type).put("time", time);
        if (text != null)
            m.put("text", text);
        if (imageUrl != null)
            m.put("image_url", imageUrl);
        of(userId).add(m);
        return m;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("PRC"));
        return f.format(new Date());
    }
}
