package unnamed;

import java.io.Serializable;

/** A card carried by a news item of the feed (topic, expandable, card list, ad, widget). */
public class BaseCard implements Serializable {
    public String title;
    /**
     * Colours are kept as the server's strings, not parsed here.
     */
    public String titleColor;
    public String accentColor;
}
