package unnamed;

/** An ad shown as a row of the feed; type 5 has a row type of its own. */
public class AdItem extends BaseCard {
    public int adType;
    public String url;
    /** The splash ad's target: a channel (type 1) or an article (type 2). */
    public long adId;
    public String channelId;
    public String channelName;
    public int channelType;
    public String docId;

    /**
     * Only the id, title and url carry over to the card.
     */
    public CardData toCardData() {
        CardData data = new CardData();
        data.adId = adId;
        data.title = title;
        data.url = url;
        return data;
    }
}
