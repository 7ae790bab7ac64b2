package unnamed;

import java.io.Serializable;

/** An entry of an expandable card, or the "more" entry of a card. */
public class SubItem implements Serializable {
    /**
     * Any added field must be serializable too, or serializing a SubItem fails.
     */
    public String name;
    public String id;
    public String title;
}
