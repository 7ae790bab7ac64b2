package unnamed;

import java.util.LinkedList;

/** A topic card: a few news items under a title, with an optional "more" entry. */
public class TopicCard extends BaseCard {
    /**
     * The same list is always returned, so callers fill and change it in place.
     */
    private final LinkedList<NewsItem> items = new LinkedList<NewsItem>();
    public String moreName;
    public String moreId;
    public String moreTitle;

    public LinkedList<NewsItem> getItems() {
        return items;
    }
}
