package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What one offline run downloads: the ticked channels, with or without their images; an
 * automatic run ({@code wifiOnly}) goes only over wifi.
 */
public class DownloadRequest {

    /** The fixed first entry of the offline list; its id also carries the whole run's progress. */
    public static final String WHOLE_ID = "-999";

    public boolean wifiOnly;
    public boolean withImages;
    public List<String> channelIds = new ArrayList<String>();

    /** The whole run's id first, then each channel's. */
    public List<String> getAllIds() {
        List<String> ids = new ArrayList<String>();
        // WHOLE_ID always comes first, even with no channels ticked, so the list is never empty.
        ids.add(WHOLE_ID);
        for (String id : channelIds) {
            // A ticked WHOLE_ID is skipped, so it appears only once.
            if (!WHOLE_ID.equals(id))
                ids.add(id);
        }
        return ids;
    }
}
