package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts (the shared users, and data/account.json): login by password, guest and Weibo login,
 * registration, SMS codes (kept, not sent: a test reads them with {@link #smsCode}), password
 * reset, profile, nickname, avatar and logout.
 */
public class UserEndpoints {

    private static final Map<StubServer, UserEndpoints> byServer =
            new WeakHashMap<StubServer, UserEndpoints>();

    private final StubServer server;
    /** Weibo uid to {token, userid}. */
    private final Map<String, JSONObject> weibo = new HashMap<String, JSONObject>();
    private final JSONArray refusedNicknames;
    /** The guest user id of each device. */
    private final Map<String, Integer> guests = new HashMap<String, Integer>();
    /** The last SMS code of each phone number. */
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Random random = new Random();
    /** The uploaded avatars, served as files under avatars/. */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<String, byte[]>();

    UserEndpoints(StubServer server, JSONObject data) throws Exception {
        this.server = server;
        JSONArray list = data.getJSONArray("weibo");
        for (int i = 0; i < list.length(); i++) {
            weibo.put(list.getJSONObject(i).getString("uid"), list.getJSONObject(i));
        }
        refusedNicknames = data.getJSONArray("refusedNicknames");
    }

    /** The SMS code that the server would have sent to {@code mobile}, or null. */
    public static String smsCode(StubServer server, String mobile) {
        return byServer.get(server).codes.get(mobile);
    }

    public static void register(StubServer server) throws Exception {
        final UserEndpoints u = new UserEndpoints(server, server.loadData("account.json"));
        byServer.put(server, u);
        server.fileRoute("avatars/", u.avatars);
        String[] paths = {"user/login", "user/guest", "user/weibo", "user/check", "user/register",
            "user/send-code", "user/reset-password", "user/profile", "user/nickname", "user/avatar",
            "user/logout"};
        for (final String path : paths) {
            server.route(path, new StubServer.Endpoint() {
                public JSONObject handle(StubServer.Call call) throws Exception {
                    return u.handle(path.substring("user/".length()), call);
                }
            });
        }
    }

    JSONObject handle(String what, StubServer.Call call) throws Exception {
        switch (what) {
            case "login": return login(call);
            case "guest": return guest(call);
            case "weibo": return weibo(call);
            case "check": return find(call.param("username")) != null
                    ? StubServer.error(30, "already registered") : StubServer.ok();
            case "register": return register(call);
            case "send-code": return sendCode(call);
            case "reset-password": return resetPassword(call);
            case "logout": call.endSession(); return StubServer.ok();
            default: break;
        }
        JSONObject user = call.user();
        if (user == null) {
            return StubServer.error(31, "login needed");
        }
        if (what.equals("nickname")) {
            String name = call.param("nickname");
            if (name == null || name.trim().isEmpty() || name.length() > 20 || refused(name)) {
                return StubServer.error(36, "nickname refused");
            }
            user.put("nickname", name);
        } else if (what.equals("avatar")) {
            String path = "avatars/" + user.getInt("userid") + "_" + random.nextInt(1000000) + ".png";
            avatars.put(path, Base64.getDecoder().decode(call.param("image")));
            user.put("profile", server.getAddress() + path);
        }
        return withUser(user);
    }

    private boolean refused(String name) throws Exception {
        for (int i = 0; i < refusedNicknames.length(); i++) {
            if (refusedNicknames.getString(i).equalsIgnoreCase(name.trim())) {
                return true;
            }
        }
        return false;
    }

    private JSONObject find(String userName) throws Exception {
        for (JSONObject user : server.users.values()) {
            if (user.getString("username").equals(userName)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject newUser(String userName, String password, String nickname, int type)
            throws Exception {
        JSONObject user = new JSONObject().put("userid", server.nextUserId())
                .put("username", userName).put("password", password).put("nickname", nickname)
                .put("type", type).put("profile", "");
        server.users.put(user.getInt("userid"), user);
        return user;
    }

    /** Starts a session for the user and answers it in the app's names. */
    private JSONObject signIn(StubServer.Call call, JSONObject user) throws Exception {
        call.startSession(user);
        return withUser(user);
    }

    private static JSONObject withUser(JSONObject user) throws Exception {
        return StubServer.ok().put("user", new JSONObject()
                .put("userId", user.getInt("userid"))
                .put("userName", user.getString("username"))
                .put("nickname", user.optString("nickname"))
                .put("profileImage", user.optString("profile"))
                .put("type", user.optInt("type")));
    }

    /** Params username, password. */
    JSONObject login(StubServer.Call call) throws Exception {
        JSONObject user = find(call.param("username"));
        String password = call.param("password");
        if (user == null || password == null || password.isEmpty()
                || !password.equals(user.optString("password"))) {
            return StubServer.error(25, "wrong user name or password");
        }
        return signIn(call, user);
    }

    /** Params device, renew: one guest per device unless a new one is asked for. */
    JSONObject guest(StubServer.Call call) throws Exception {
        String device = String.valueOf(call.param("device"));
        Integer id = guests.get(device);
        if (id == null || "true".equals(call.param("renew"))) {
            JSONObject user = newUser("HG_" + server.nextUserId(), "", "Guest", 0);
            id = user.getInt("userid");
            guests.put(device, id);
        }
        return signIn(call, server.users.get(id));
    }

    /** Params uid, token: a known uid needs its token; a new one gets a user. */
    JSONObject weibo(StubServer.Call call) throws Exception {
        String uid = call.param("uid");
        String token = call.param("token");
        if (uid == null || token == null) {
            return StubServer.error(26, "weibo authorization failed");
        }
        JSONObject link = weibo.get(uid);
        if (link == null) {
            JSONObject user = newUser("wb_" + uid, "", "Weibo " + uid, 2);
            link = new JSONObject().put("uid", uid).put("token", token)
                    .put("userid", user.getInt("userid"));
            weibo.put(uid, link);
        } else if (!token.equals(link.getString("token"))) {
            return StubServer.error(26, "weibo authorization failed");
        }
        return signIn(call, server.users.get(link.getInt("userid")));
    }

    /** Params username, password (6 or more): the new user is signed in. */
    JSONObject register(StubServer.Call call) throws Exception {
        String userName = call.param("username");
        String password = call.param("password");
        if (userName == null || userName.trim().isEmpty()) {
            return StubServer.error(34, "user name missing");
        }
        if (find(userName) != null) {
            return StubServer.error(30, "already registered");
        }
        if (password == null || password.length() < 6) {
            return StubServer.error(35, "the password needs at least 6 characters");
        }
        return signIn(call, newUser(userName, password, userName, 1));
    }

    /** Param mobile, with its country prefix; the code is kept, not sent. */
    JSONObject sendCode(StubServer.Call call) throws Exception {
        String mobile = call.param("mobile");
        if (mobile == null || !mobile.matches("[0-9]{8,15}")) {
            return StubServer.error(37, "bad phone number");
        }
        if (find(mobile) == null) {
            return StubServer.error(223, "phone number not registered");
        }
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return StubServer.ok();
    }

    /** Params mobile, code, password. */
    JSONObject resetPassword(StubServer.Call call) throws Exception {
        String mobile = call.param("mobile");
        String code = codes.get(mobile);
        if (code == null) {
            return StubServer.error(222, "no code, or it expired");
        }
        if (!code.equals(call.param("code"))) {
            return StubServer.error(220, "wrong code");
        }
        JSONObject user = find(mobile);
        if (user == null) {
            return StubServer.error(223, "phone number not registered");
        }
        String password = call.param("password");
        if (password == null || password.length() < 6) {
            return StubServer.error(35, "the password needs at least 6 characters");
        }
        codes.remove(mobile);
        user.put("password", password);
        return StubServer.ok();
    }
}
