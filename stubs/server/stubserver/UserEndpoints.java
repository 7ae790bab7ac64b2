package stubserver;

import org.json.JSONObject;

/**
 * Sign-in of the users in data/users.json (and of any user added since).
 */
public class UserEndpoints {

    public static void register(final StubServer server) {
        server.route("user/login", new StubServer.Endpoint() {
            public JSONObject handle(StubServer.Call call) throws Exception {
                for (JSONObject user : server.users.values()) {
                    if (user.getString("username").equals(call.param("username"))
                            && user.optString("password").equals(call.param("password"))
                            && !user.optString("password").isEmpty()) {
                        call.startSession(user);
                        JSONObject out = new JSONObject(user.toString());
                        out.remove("password");
                        return StubServer.ok().put("user", out);
                    }
                }
                return StubServer.error(30, "wrong user name or password");
            }
        });
    }
}
