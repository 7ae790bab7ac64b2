package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Loads a page of a document's comments with its hot comments and the total count. */
public class CommentListRequest extends ApiRequest {

    private ArrayList<Comment> comments;
    private ArrayList<Comment> hotComments;
    private int totalCount;

    public CommentListRequest(RequestCallback listener) {
        super(listener);
        apiPath = "comment/list";
    }

    /** Up to {@code count} comments after comment {@code continueId}, or from the first one. */
    public void load(String docId, String continueId, int count) {
        params.put("docid", docId);
        params.put("last", continueId);
        // Sent as text, like every other parameter.
        params.put("count", String.valueOf(count));
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        // A missing array gives an empty list, not null. One bad entry throws and fails the whole
        // parse.
        comments = parse(json.optJSONArray("comments"));
        hotComments = parse(json.optJSONArray("hot"));
        // A missing total reads as 0.
        totalCount = json.optInt("total", 0);
    }

    private static ArrayList<Comment> parse(JSONArray array) throws Exception {
        ArrayList<Comment> list = new ArrayList<Comment>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(Comment.fromJson(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Null until a parse has run.
     */
    public ArrayList<Comment> getComments() {
        return comments;
    }

    public ArrayList<Comment> getHotComments() {
        return hotComments;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
