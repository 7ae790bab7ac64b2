package unnamed;

import org.json.JSONObject;

/** Sends a thumb-up for a comment and reads the comment's new like count. */
public class CommentLikeRequest extends ApiRequest {

    private int likeCount;

    public CommentLikeRequest(RequestCallback listener) {
        super(listener);
        apiPath = "comment/like";
        post = true;
    }

    /**
     * The id is kept only in params; the answer handler reads it back from there.
     */
    public void setCommentId(String commentId) {
        params.put("id", commentId);
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        // A missing "like" field reads as 0.
        likeCount = json.optInt("like");
    }

    public int getLikeCount() {
        return likeCount;
    }
}
