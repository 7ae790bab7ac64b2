package unnamed;

import java.util.List;

/**
 * One page of the pick-by-role guide: a role and its channels.
 */
public class ChannelPageEntry {
    /**
     * One role per page; channels lists what that page offers.
     */
    public String role;
    public String imageUrl;
    public List<ChannelInfo> channels;
}
