package unnamed;

import java.util.LinkedList;

/** The keyword widget row of the feed. */
public class WidgetItem extends BaseCard {
    private final LinkedList<KeywordItem> keywords = new LinkedList<KeywordItem>();

    /**
     * Returns the live list, so changes made by callers show in this card.
     */
    public LinkedList<KeywordItem> getKeywords() {
        return keywords;
    }
}
