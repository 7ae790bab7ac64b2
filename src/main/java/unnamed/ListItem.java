package unnamed;

/**
 * One row of a news list: its view type, title and the object it shows (a NewsItem for types
 * 0, 2 and 14).
 */
public class ListItem {

    public int type;
    public String title;
    public Object data;
    public int index;
    public int cardIndex;
    public String dateText;
    public String dateLabel;

    public ListItem(int type, String title, Object data, int index) {
        this.type = type;
        this.title = title;
        this.data = data;
        this.index = index;
    }
}
