package unnamed;

import java.util.LinkedList;

/** A card of sub items that can be expanded with a "more" row. */
public class ExpandableCard extends BaseCard {
    private final LinkedList<SubItem> items = new LinkedList<SubItem>();
    public boolean hasMore;
    public String moreLabel;

    /**
     * Returns the card's own list, so changes go straight into the card.
     */
    public LinkedList<SubItem> getItems() {
        return items;
    }
}
