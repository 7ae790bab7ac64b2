package unnamed;

/** An ad shown as a row of the feed; type 5 has a row type of its own. */
public class AdItem extends BaseCard {
    public int adType;
    public String url;
}
