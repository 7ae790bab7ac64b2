package unnamed;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A reader's comment on a document.
 */
public class Comment implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String docId;
    public String comment;
    public String nickName;
    public String profileImageUrl;
    public String date;
    public int userId;
    public int likeCount;
    /** Just written here and not yet in a list loaded from the server. */
    public boolean pending;
    /** The comment this one replies to, or null. */
    public Comment parent;

    public static Comment fromJson(JSONObject json) {
        Comment c = new Comment();
        // Absent text fields stay null rather than empty.
        c.id = json.optString("id", null);
        c.docId = json.optString("docid", null);
        c.comment = json.optString("comment", null);
        c.nickName = json.optString("nickname", null);
        c.profileImageUrl = json.optString("profile", null);
        c.date = json.optString("date", null);
        // -1 marks a comment with no userid.
        c.userId = json.optInt("userid", -1);
        // A missing like count reads as 0.
        c.likeCount = json.optInt("like", 0);
        // pending and parent are never set from JSON; they keep false and null here.
        return c;
    }
}
