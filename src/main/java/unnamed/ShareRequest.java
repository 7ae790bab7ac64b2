package unnamed;

/**
 * Logs an action on a news item to the server (a view, a share, the reading time); nobody waits
 * for its answer.
 */
public class ShareRequest extends ApiRequest {

    public ShareRequest(RequestCallback listener) {
        super(listener);
        apiPath = "log/action";
        post = true;
    }

    public ShareRequest setParams(String docId, String channelId, String page) {
        params.put("docid", docId);
        params.put("channel_id", channelId);
        params.put("page", page);
        return this;
    }

    /**
     * Each overload sets its own parameter and then delegates, so every variant ends with docid,
     * channel_id and page set.
     */
    public ShareRequest setParams(String docId, String channelId, String page, String logMeta) {
        params.put("meta", logMeta);
        return setParams(docId, channelId, page);
    }

    /**
     * readMs goes as its decimal string, e.g. 1500 becomes "1500".
     */
    public ShareRequest setParams(String docId, String channelId, String page, String logMeta, long readMs) {
        params.put("read_ms", String.valueOf(readMs));
        return setParams(docId, channelId, page, logMeta);
    }
}
