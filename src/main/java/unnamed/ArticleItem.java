package unnamed;

import java.io.Serializable;

/**
 * A document as stored locally (favourites, history, offline) or shown in a card.
 */
public class ArticleItem implements Serializable {

    /**
     * Kept fixed so items serialized earlier still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public String docId;
    public String title;
    public String date;
    public String source;
    public String imageUrl;
    public String impressionId;
    public String impressionMeta;
    public String shareLogExtra;
    public int displayType;
    public int likeCount;
    public int commentCount;
    public boolean liked;
}
