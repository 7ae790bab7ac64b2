package stubserver;

import org.json.JSONObject;

/** The latest version of the app (data/update.json), with the address of its APK. */
public class UpdateEndpoints {

    public static void register(final StubServer server) throws Exception {
        final JSONObject latest = server.loadData("update.json").getJSONObject("latest");
        server.route("app/version", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                JSONObject version = new JSONObject(latest.toString());
                version.put("url", server.getAddress() + version.remove("file"));
                return StubServer.ok().put("version", version);
            }
        });
    }
}
