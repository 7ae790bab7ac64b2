package unnamed;

/**
 * One row of a news list: its view type, title and the object it shows (a NewsItem for types
 * 0, 2 and 14).
 */
public class ListItem {

    public int type;
    public String title;
    /**
     * Cast by type; only types 0, 2 and 14 hold a NewsItem.
     */
    public Object data;
    public int index;
    /**
     * Stays 0, with card null, for rows made with the four-argument constructor.
     */
    public int cardIndex;
    public String dateText;
    public String dateLabel;
    /** The card that a card row belongs to. */
    public BaseCard card;

    public ListItem(int type, String title, Object data, int index) {
        this.type = type;
        this.title = title;
        this.data = data;
        this.index = index;
    }

    public ListItem(int type, String title, Object data, BaseCard card, int index, int cardIndex) {
        this(type, title, data, index);
        this.card = card;
        this.cardIndex = cardIndex;
    }
}
