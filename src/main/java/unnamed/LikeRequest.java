package unnamed;

import org.json.JSONObject;

/**
 * Likes a news item, or takes the like back when the user already liked it; the server answers
 * with the item's new like count, and may ask a question that the reader shows.
 */
public class LikeRequest extends ApiRequest {

    private String docId;
    private int likeCount;

    public LikeRequest(RequestCallback listener) {
        super(listener);
        apiPath = "news/like";
        post = true;
    }

    /**
     * Call before execute; docId is kept so getDocId can give it once the answer arrives.
     */
    public void setParams(String docId, String channelId, int contentType, int sourceType,
                          boolean fromContent, String meta) {
        this.docId = docId;
        params.put("docid", docId);
        params.put("channel_id", channelId);
        params.put("content_type", String.valueOf(contentType));
        params.put("source_type", String.valueOf(sourceType));
        // content when the like came from the reader, list otherwise.
        params.put("from", fromContent ? "content" : "list");
        params.put("meta", meta);
    }

    public String getDocId() {
        return docId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    @Override
    protected void parseResult(JSONObject json) {
        // A missing like_count reads as 0.
        likeCount = json.optInt("like_count");
        JSONObject q = json.optJSONObject("question");
        if (q != null) {
            // Only one question is kept; a later answer that carries a question replaces the
            // pending one.
            AppState.getInstance().pendingQuestion = new QuestionItem(q.optString("id"), q.optString("question"));
        }
    }
}
