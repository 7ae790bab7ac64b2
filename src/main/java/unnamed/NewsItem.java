package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One news document of a list or a reader screen.
 */
public class NewsItem implements Serializable {

    /**
     * A fixed value keeps serialized items readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String docId;
    public String title;
    public String content;
    public String url;
    public String date;
    public String source;
    public String sourceId;
    public String channelId;
    public String channelName;
    public String imageUrl;
    public ArrayList<String> imageUrls;
    /** Analytics meta of the document, sent back with each event about it. */
    public String logMeta;
    public String refer;
    public String alsoLike;
    /** Set by a sync answer for a document that the server removed. */
    public String removedTag;
    public int itemType;
    public int displayType;
    public int contentType;
    /** 1 hot, 2 recommended. */
    public int flag;
    public int likeCount;
    public int commentCount;
    public boolean liked;
    /** The card of a card row (topic, expandable, card list, ad, widget). */
    public BaseCard card;

    /** The keywords of an "also like" text: names separated by commas. */
    public static KeywordItem[] parseKeywords(String text) {
        // split drops trailing empty parts, and each name is trimmed. For example, "cat, dog,"
        // gives "cat" and "dog". A null text throws.
        String[] names = text.split(",");
        KeywordItem[] keywords = new KeywordItem[names.length];
        for (int i = 0; i < names.length; i++) {
            keywords[i] = new KeywordItem(names[i].trim());
        }
        return keywords;
    }
}
