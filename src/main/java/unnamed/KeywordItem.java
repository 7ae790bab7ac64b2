package unnamed;

import java.io.Serializable;

/** A keyword, as named in a widget or in an item's "also like" text. */
public class KeywordItem implements Serializable {
    /**
     * The class is Serializable, so any field added must be serializable too.
     */
    public String name;

    public KeywordItem(String name) {
        this.name = name;
    }
}
