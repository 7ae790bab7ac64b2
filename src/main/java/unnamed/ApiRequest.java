package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A call to the app's backend. A request names its API path and parameters, {@link #execute()}
 * sends them by HTTP off the main thread to the base address held by the setting
 * {@code server_address}, reads the JSON answer, and hands itself to its {@link RequestCallback}
 * on the main thread. {@link #getStatus()} tells whether the exchange went through,
 * {@link #getResult()} what the server answered; subclasses read their own fields in
 * {@link #parseResult(JSONObject)}.
 */
public class ApiRequest {

    public static final String SERVER_ADDRESS = "server_address";

    /**
     * Requests run on a cached pool, so any number can be in flight at once; answers are posted
     * back to the main thread through MAIN.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Counts requests from execute() until their answer is posted to the main thread; executeNow()
     * is not counted.
     */
    private static final AtomicInteger running = new AtomicInteger();

    protected RequestCallback listener;
    protected String apiPath;
    protected boolean post;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();

    private final RequestStatus status = new RequestStatus();
    private final ApiResult result = new ApiResult();
    private volatile boolean cancelled;

    public ApiRequest(RequestCallback listener) {
        this.listener = listener;
    }

    public void setListener(RequestCallback listener) {
        this.listener = listener;
    }

    public RequestStatus getStatus() {
        return status;
    }

    public ApiResult getResult() {
        return result;
    }

    /** The base address of the backend, e.g. {@code http://host:port/api/}. */
    public static String getServerAddress() {
        return PreferenceStore.getString(SERVER_ADDRESS,
                HipuApplication.getInstance().getString(R.string.server_address));
    }

    /** The number of requests sent and not yet delivered. */
    public static int getRunningCount() {
        return running.get();
    }

    public void execute() {
        if (listener != null) {
            // onStart runs on the calling thread, before the request is sent.
            listener.onStart(this);
        }
        running.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            public void run() {
                send();
                MAIN.post(new Runnable() {
                    public void run() {
                        // Decremented even for a cancelled request, so the count still drops back.
                        running.decrementAndGet();
                        // A request cancelled before its answer reaches the main thread gets
                        // neither onFinished nor onResponse; cancel() has already called onCancel.
                        if (!cancelled) {
                            onFinished();
                            if (listener != null) {
                                listener.onResponse(ApiRequest.this);
                            }
                        }
                    }
                });
            }
        });
    }

    /** Sends the request on the calling (background) thread and returns once it is answered. */
    public void executeNow() {
        send();
    }

    /**
     * A second call does nothing. It marks the status at once, and a send still in progress sets
     * CANCELLED again when it ends.
     */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        status.code = RequestStatus.CANCELLED;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Reads the fields of a successful answer; runs off the main thread. */
    protected void parseResult(JSONObject json) throws Exception {
    }

    /** Runs on the main thread once the answer is in, before the callback hears of it. */
    protected void onFinished() {
    }

    private void send() {
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null parameters are left out.
                if (e.getValue() == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            String address = getServerAddress();
            if (!address.endsWith("/")) {
                address += "/";
            }
            String url = address + apiPath;
            // GET puts the query in the url; POST sends it as the form body.
            if (!post && query.length() > 0) {
                url += "?" + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 15 s each to connect and to read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            String cookie = AccountManager.getInstance().getCookie();
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 is an HTTP error, and the body is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                status.code = RequestStatus.HTTP_ERROR;
                return;
            }
            String setCookie = conn.getHeaderField("Set-Cookie");
            if (setCookie != null) {
                // Keeps only the first name=value pair and drops the attributes, e.g.
                // "JSESSIONID=abc; Path=/" is stored as JSESSIONID=abc.
                AccountManager.getInstance().setCookie(setCookie.split(";")[0]);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // parseResult runs only when the server's code is 0; an exception from it makes the
            // answer a bad answer.
            result.parse(json);
            if (result.isSuccess()) {
                parseResult(json);
            }
            // OK means the exchange worked; whether the server accepted the request is in
            // getResult().
            status.code = RequestStatus.OK;
        } catch (java.io.IOException e) {
            AppLogger.logWarn("ApiRequest", apiPath + ": " + e);
            status.code = RequestStatus.NETWORK_ERROR;
        } catch (Exception e) {
            AppLogger.logWarn("ApiRequest", apiPath + ": " + e);
            status.code = RequestStatus.BAD_ANSWER;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // A cancel during the exchange overrides whatever status it ended with.
            if (cancelled) {
                status.code = RequestStatus.CANCELLED;
            }
        }
    }
}
