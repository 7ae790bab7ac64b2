package unnamed;

import org.json.JSONArray;

import java.util.LinkedList;

/**
 * The one store of the account's subscribed channels and groups, in their shown order. It is
 * reached through AccountManager.getChannelStore(); ChannelSubscriptionManager keeps it in step
 * with the server.
 */
public class ChannelSubscriptions {

    private static final String KEY = "channel_list";

    /**
     * setChannels replaces this list object, so lists returned earlier by getChannels go stale.
     */
    private LinkedList<ChannelInfo> channels = new LinkedList<ChannelInfo>();

    /** Starts with the list saved last, if any. */
    public ChannelSubscriptions() {
        String saved = PreferenceStore.getString(KEY, null);
        if (saved != null) {
            try {
                // An unreadable saved list is logged and the store starts empty.
                channels = ChannelListRequest.parseChannels(new JSONArray(saved));
            } catch (Exception e) {
                AppLogger.logWarn("ChannelSubscriptions", "saved list unreadable: " + e);
            }
        }
    }

    /**
     * Synchronized only against itself; the other methods touch the list without this lock.
     */
    public synchronized void save() {
        try {
            PreferenceStore.putString(KEY, ChannelListRequest.toJson(channels).toString());
        } catch (Exception e) {
            AppLogger.logWarn("ChannelSubscriptions", "list not saved: " + e);
        }
    }

    public LinkedList<ChannelInfo> getChannels() {
        // The live list: changes made through it are kept only after save().
        return channels;
    }

    public void setChannels(LinkedList<ChannelInfo> list) {
        channels = list;
    }

    public void removeChannel(ChannelInfo channel) {
        for (int i = 0; i < channels.size(); i++) {
            if (same(channels.get(i), channel)) {
                // Removes only the first match.
                channels.remove(i);
                return;
            }
        }
    }

    /** A group already in the store is replaced in place; a new one goes after the first row. */
    public void addGroup(ChannelGroup group) {
        for (int i = 0; i < channels.size(); i++) {
            if (same(channels.get(i), group)) {
                channels.set(i, group);
                return;
            }
        }
        // Index 1 keeps the first row on top; an empty list gets the group at 0.
        channels.add(Math.min(1, channels.size()), group);
    }

    /** Subscribed on its own or as a member of a subscribed group. */
    public boolean containsChannel(ChannelInfo channel) {
        for (ChannelInfo c : channels) {
            if (same(c, channel)) {
                return true;
            }
            // Members are checked one level deep only.
            if (c instanceof ChannelGroup && ((ChannelGroup) c).channels != null) {
                for (ChannelInfo member : ((ChannelGroup) c).channels) {
                    if (same(member, channel)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Same id, or, where an id is missing, same name and type. */
    private static boolean same(ChannelInfo a, ChannelInfo b) {
        // Ids decide when both have one; two different ids never match by name.
        if (a.id != null && b.id != null) {
            return a.id.equals(b.id);
        }
        // A null name never matches, even another null name.
        return a.name != null && a.name.equals(b.name)
            && (a.type == null ? b.type == null : a.type.equals(b.type));
    }
}
