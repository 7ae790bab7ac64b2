package stub.weibo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sina Weibo SDK, which can't be had here: it signs in as {@link #grant} says, keeps whether
 * access was granted and records each post it is asked to make in {@link #posts}.
 */
public class WeiboApi {

    public static boolean authorized;

    public static final List<String> posts = new ArrayList<String>();

    /** Whether the next sign-in is granted, as the user would answer the SDK's page. */
    public static boolean grant = true;

    public static synchronized boolean authorize() {
        authorized = grant;
        return authorized;
    }

    public static synchronized boolean post(String text, String url, String imageUrl) {
        if (!authorized) {
            return false;
        }
        posts.add(text + " " + url + (imageUrl != null ? " " + imageUrl : ""));
        return true;
    }
}
