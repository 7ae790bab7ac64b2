package unnamed;

/** Web links of documents, for posts to other apps. */
public class ShareUtils {

    /** The page of a document. */
    public static String getShareUrl(String docId) {
        // docId is added as given, so it must already be fit for a query string.
        return ApiRequest.getServerAddress() + "share?docid=" + docId;
    }

    /** The page of a document as shared to app {@code pkg} through {@code medium}. */
    public static String getShareLink(String docId, String pkg, String medium) {
        // docId "a1", pkg "p", medium "m" give "...share?docid=a1&s=p&m=m".
        return getShareUrl(docId) + "&s=" + pkg + "&m=" + medium;
    }
}
