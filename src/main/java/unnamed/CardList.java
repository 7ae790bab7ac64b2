package unnamed;

import java.util.LinkedList;

/** A list of linked cards (web pages), with an optional "more" entry. */
public class CardList extends BaseCard {
    private final LinkedList<CardItem> items = new LinkedList<CardItem>();
    public String moreName;
    public String moreId;
    public String moreTitle;

    /**
     * Returns the live list, so callers change the entries in place.
     */
    public LinkedList<CardItem> getItems() {
        return items;
    }
}
