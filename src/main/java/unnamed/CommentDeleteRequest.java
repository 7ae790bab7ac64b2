package unnamed;

/** Deletes one of the user's comments on the server. */
public class CommentDeleteRequest extends ApiRequest {

    private Comment comment;

    public CommentDeleteRequest(RequestCallback listener) {
        super(listener);
        apiPath = "comment/delete";
        post = true;
    }

    /**
     * The comment is kept so the answer handler knows which one to drop from the lists.
     */
    public void delete(Comment comment) {
        this.comment = comment;
        params.put("id", comment.id);
    }

    public Comment getComment() {
        return comment;
    }
}
