package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which can't be had: a plain JDK HTTP server on a free loopback
 * port. It keeps its data in memory, loaded at start from the JSON files in stubs/server/data,
 * and answers from that data and from what earlier calls changed.
 *
 * Each area has its own endpoint class with a {@code register(StubServer)} method, which loads
 * its own data file and adds its routes; {@link #registerAreas()} calls each with one line.
 * The users and their sessions are shared by all areas and kept here.
 */
public class StubServer {

    /** One route: answers a call with a JSON object ({@link #ok()} or {@link #error}). */
    public interface Endpoint {
        JSONObject handle(Call call) throws Exception;
    }

    /** A call to a route: its parameters (query and form) and its session. */
    public class Call {
        public final Map<String, String> params;
        final String sessionId;
        String newSessionId;

        Call(Map<String, String> params, String sessionId) {
            this.params = params;
            this.sessionId = sessionId;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int defValue) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? defValue : Integer.parseInt(v);
        }

        /** The user of the call's session, or null when the caller is not logged in. */
        public JSONObject user() {
            Integer id = sessionId == null ? null : sessions.get(sessionId);
            return id == null ? null : users.get(id);
        }

        /** Starts a session for {@code user}; the answer sets its cookie. */
        public void startSession(JSONObject user) throws Exception {
            newSessionId = UUID.randomUUID().toString();
            sessions.put(newSessionId, user.getInt("userid"));
        }

        /** Ends the call's session: its cookie no longer names a user. */
        public void endSession() {
            if (sessionId != null) {
                sessions.remove(sessionId);
            }
        }
    }

    /** Users by id, loaded from data/users.json; areas may add (register) more. */
    public final Map<Integer, JSONObject> users = new LinkedHashMap<Integer, JSONObject>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
    private final Map<String, Map<String, byte[]>> fileRoutes =
            new LinkedHashMap<String, Map<String, byte[]>>();
    private final File dataDir;
    private HttpServer server;

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Adds the endpoints of every area. */
    private void registerAreas() throws Exception {
        UserEndpoints.register(this);
        CommentEndpoints.register(this);
        ArticleEndpoints.register(this);
        FeedbackEndpoints.register(this);
        FeedEndpoints.register(this);
        ChannelEndpoints.register(this);
        OfflineEndpoints.register(this);
        FavoriteEndpoints.register(this);
        UpdateEndpoints.register(this);
    }

    public static File defaultDataDir() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    public synchronized void start() throws Exception {
        JSONArray list = loadData("users.json").getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject user = list.getJSONObject(i);
            users.put(user.getInt("userid"), user);
        }
        registerAreas();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                answer(exchange);
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base address that the app's setting {@code server_address} takes. */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Serves the paths under {@code prefix} as files: {@code files} maps each path to its bytes. */
    public void fileRoute(String prefix, Map<String, byte[]> files) {
        fileRoutes.put(prefix, files);
    }

    public JSONObject loadData(String fileName) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(dataDir, fileName).toPath());
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    public static JSONObject ok() throws Exception {
        return new JSONObject().put("code", 0).put("message", "ok");
    }

    public static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    public int nextUserId() {
        int max = 0;
        for (int id : users.keySet()) {
            max = Math.max(max, id);
        }
        return max + 1;
    }

    private void answer(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> params = new HashMap<String, String>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            parse(body.toString("UTF-8"), params);
            String sessionId = null;
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie != null && cookie.startsWith("JSESSIONID=")) {
                sessionId = cookie.substring("JSESSIONID=".length());
            }
            for (Map.Entry<String, Map<String, byte[]>> e : fileRoutes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    sendFile(exchange, path, e.getValue().get(path));
                    return;
                }
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                send(exchange, 404, "{}");
                return;
            }
            Call call = new Call(params, sessionId);
            JSONObject json;
            synchronized (this) {
                json = endpoint.handle(call);
            }
            if (call.newSessionId != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + call.newSessionId);
            }
            send(exchange, 200, json.toString());
        } catch (Exception e) {
            send(exchange, 500, "{}");
        }
    }

    private static void parse(String query, Map<String, String> params) throws Exception {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void sendFile(HttpExchange exchange, String path, byte[] bytes) throws Exception {
        if (bytes == null) {
            send(exchange, 404, "{}");
            return;
        }
        String type = path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void send(HttpExchange exchange, int status, String body) {
        try {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            exchange.close();
        }
    }

    /** Starts the server for the app by hand and prints its address. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(defaultDataDir());
        server.start();
        System.out.println(server.getAddress());
    }
}
