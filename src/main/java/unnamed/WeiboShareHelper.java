package unnamed;

import stub.weibo.WeiboApi;

/** Posts to the user's Sina Weibo. */
public class WeiboShareHelper {

    public static boolean isAuthorized() {
        return WeiboApi.authorized;
    }

    /** Posts {@code text} with a link and an optional image; false when nothing was posted. */
    public static boolean shareToWeibo(String text, String url, String imageUrl) {
        return WeiboApi.post(text, url, imageUrl);
    }
}
