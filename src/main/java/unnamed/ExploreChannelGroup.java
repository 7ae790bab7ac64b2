package unnamed;

import java.util.LinkedList;

/** A named group of channels on the explore page. */
public class ExploreChannelGroup {

    public String name;
    public LinkedList<ChannelInfo> channels = new LinkedList<ChannelInfo>();
}
