package unnamed;

import stub.weibo.TencentWeiboApi;

/** Posts to the user's Tencent Weibo. */
public class TencentWeiboShareHelper {

    public static boolean isAuthorized() {
        return TencentWeiboApi.authorized;
    }

    /** Posts {@code text} with a link and an optional image; false when nothing was posted. */
    public static boolean shareToTencentWeibo(String text, String url, String imageUrl) {
        // Check isAuthorized first; this helper never signs the user in.
        return TencentWeiboApi.post(text, url, imageUrl);
    }
}
