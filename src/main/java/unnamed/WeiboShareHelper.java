package unnamed;

import stub.weibo.WeiboApi;

/** Signs in to and posts to the user's Sina Weibo. */
public class WeiboShareHelper {

    /**
     * Reads the API's flag as it stands; no request is made.
     */
    public static boolean isAuthorized() {
        return WeiboApi.authorized;
    }

    /** Asks the user to let the app post to Weibo; true when granted. */
    public static boolean authorize() {
        return WeiboApi.authorize();
    }

    /** Posts {@code text} with a link and an optional image; false when nothing was posted. */
    public static boolean shareToWeibo(String text, String url, String imageUrl) {
        return WeiboApi.post(text, url, imageUrl);
    }
}
