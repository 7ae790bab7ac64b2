package stub.weibo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent Weibo SDK, which can't be had here: it keeps whether the user granted
 * access and records each post it is asked to make in {@link #posts}.
 */
public class TencentWeiboApi {

    public static boolean authorized;

    public static final List<String> posts = new ArrayList<String>();

    public static synchronized boolean post(String text, String url, String imageUrl) {
        if (!authorized) {
            return false;
        }
        posts.add(text + " " + url + (imageUrl != null ? " " + imageUrl : ""));
        return true;
    }
}
