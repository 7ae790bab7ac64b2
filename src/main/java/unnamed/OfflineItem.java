package unnamed;

import java.io.Serializable;

/**
 * One row of the offline list: a channel (or the fixed whole-feed entry), its tick and its
 * download progress; kept with the offline settings.
 */
public class OfflineItem implements Serializable {

    /**
     * Fixed, so stored lists still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    /**
     * The user's tick for downloading this row.
     */
    public boolean selected;
    public int progress;

    public OfflineItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
