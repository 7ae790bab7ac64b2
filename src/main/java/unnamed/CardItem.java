package unnamed;

import java.io.Serializable;

/** One entry of a card list: a title and the web page it links to. */
public class CardItem implements Serializable {
    public String title;
    /**
     * The web page opened for this entry's title.
     */
    public String url;
}
