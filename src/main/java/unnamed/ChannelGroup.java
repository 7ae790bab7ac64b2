package unnamed;

import java.util.ArrayList;

/**
 * A user's group of channels; it stands in the subscribed list like a channel.
 */
public class ChannelGroup extends ChannelInfo {
    /**
     * May be null; containsChannel checks for that before looking inside.
     */
    public ArrayList<ChannelInfo> channels;
}
