package unnamed;

import java.io.Serializable;

/** An ad or recommendation card: what it shows, the page it opens and the APK it may fetch. */
public class CardData implements Serializable {
    public long adId;
    public int actionType;
    public String title;
    public String source;
    public String summary;
    public String time;
    public String imageUrl;
    public String url;
    /**
     * downloadUrl is the APK the card may fetch; url is the page it opens.
     */
    public String downloadUrl;
}
