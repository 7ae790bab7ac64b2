package unnamed;

import org.json.JSONObject;

/** Posts a new comment on a document; the answer is the stored comment. */
public class CommentAddRequest extends ApiRequest {

    private Comment comment;

    public CommentAddRequest(RequestCallback listener) {
        super(listener);
        apiPath = "comment/add";
        // The doc id and text go out as POST parameters.
        post = true;
    }

    public void post(String docId, String text) {
        params.put("docid", docId);
        params.put("comment", text);
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        // The answer must hold a "comment" object, or parsing throws.
        comment = Comment.fromJson(json.getJSONObject("comment"));
    }

    public Comment getComment() {
        return comment;
    }
}
