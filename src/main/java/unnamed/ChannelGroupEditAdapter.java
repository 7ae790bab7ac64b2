/*
 * Backs the edit-group list with one flat sequence. The group's current channels come first, then
 * a single placeholder row, then every non-group channel copied from the account store when the
 * adapter was built. Taps move channels between the two sections. A snapshot of the starting
 * members lets the adapter tell whether the group changed. The placeholder is the only row of view
 * type 1 and is drawn as a divider whose layout depends on whether the group is empty.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.navibar.ChannelGroupEditActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class ChannelGroupEditAdapter extends BaseAdapter {

    final ChannelGroupEditActivity activity;

    private LayoutInflater inflater;
    private ChannelGroup group;
    private LinkedList<ChannelInfo> availableChannels;
    /**
     * This holds the members as they were at construction, for comparison in saveChanges.
     */
    private ArrayList<ChannelInfo> originalChannels;

    /**
     * This is a sentinel for the divider row; getView and getChannelAt tell it apart from real
     * channels by reference with ==.
     */
    private ChannelInfo placeholderItem = new ChannelInfo();

    public ChannelGroupEditAdapter(ChannelGroupEditActivity activity,
                                   Context context, ChannelGroup group) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.group = group;

        if (this.group == null) {
            throw new IllegalArgumentException("ChannelGroup cannot be null.");
        }

        // A null member list is replaced by an empty one, so the position arithmetic can always
        // read its size.
        if (this.group.channels == null) {
            this.group.channels = new ArrayList<ChannelInfo>();
        }

        this.originalChannels = new ArrayList<ChannelInfo>(this.group.channels.size());
        this.originalChannels.addAll(this.group.channels);

        // Groups are skipped so only single channels can be added. The new list is separate from
        // the store's list, so moves here leave the store's list untouched.
        LinkedList<ChannelInfo> globalList =
            AccountManager.getInstance().getChannelStore().getChannels();
        this.availableChannels = new LinkedList<ChannelInfo>();
        for (ChannelInfo channel : globalList) {
            // filter groups
            if (!(channel instanceof ChannelGroup)) {
                availableChannels.add(channel);
            }
        }
    }

    public ChannelGroup getGroup() {
        return group;
    }

    /**
     * Maps a flat position to a channel. With 3 members, positions 0 to 2 are members and 3 is the
     * placeholder. Position 4 maps to availableChannels index 0 (4 − 1 − 3).
     */
    public ChannelInfo getChannelAt(int position) {
        if (position < group.channels.size()) {
            return group.channels.get(position);
        } else if (position == group.channels.size()) {
            return placeholderItem;
        } else {
            return availableChannels.get(position - 1 - group.channels.size());
        }
    }

    /**
     * Returns true when the member count differs from the snapshot. When the counts match, it logs
     * an edit event with the number of members not in the snapshot and returns whether that number
     * is nonzero. For example, replacing one member of a 4-channel group gives chnCount 1 and
     * true; reordering alone gives 0 and false.
     */
    public boolean saveChanges(boolean changeName) {
        // track change
        boolean changed = true;
        if (group.channels.size() == originalChannels.size()) {
            Set<ChannelInfo> changedChannels = new HashSet<ChannelInfo>();
            changedChannels.addAll(group.channels);
            changedChannels.removeAll(originalChannels);

            ContentValues values = new ContentValues();
            values.put("nameChanged", changeName ? "1" : "0");
            values.put("chnCount", String.valueOf(changedChannels.size()));
            Analytics.logEvent(activity.getBaseContext(), "editGroup", "editGroup", values);
            changed = changedChannels.size() > 0;
        }

        return changed;
    }

    /**
     * Moves the row at a flat position across the divider. A member goes to the front of the
     * available list; an available channel is appended as the last member. With 2 members,
     * position 4 takes available index 1 (4 − 1 − 2). The screen is marked changed even when the
     * placeholder is tapped.
     */
    public void moveChannel(int position) {
        ChannelGroupEditActivity.markChanged(activity);

        ArrayList<ChannelInfo> groupChannels = group.channels;
        if (position < groupChannels.size()) {
            ChannelInfo removed = groupChannels.remove(position);
            availableChannels.add(0, removed);
        } else if (position == groupChannels.size()) {
            // change nothing when place holder is clicked
        } else {
            ChannelInfo moved = availableChannels.remove(position - 1 - groupChannels.size());
            groupChannels.add(groupChannels.size(), moved);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the placeholder row, whose index equals the member count, is type 1; this must stay
        // below the type count of 2.
        return position == group.channels.size() ? 1 : 0;
    }

    @Override
    public int getCount() {
        // The extra 1 is the placeholder row, so the count is at least 1 even with no channels.
        return availableChannels.size() + group.channels.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getChannelAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelInfo channelInfo = getChannelAt(position);

        View itemView;
        ChannelViewHolder holder;
        if (convertView == null) {
            // A recycled view for the placeholder row has its own view type, so it is returned as
            // is: the binding below is skipped for the placeholder.
            if (channelInfo == placeholderItem) {
                if (ChannelGroupEditActivity.isEmptyGroup(activity)) {
                    return inflater.inflate(R.layout.channel_group_edit_divider_empty, parent, false);
                } else {
                    return inflater.inflate(R.layout.channel_group_edit_divider, parent, false);
                }
            }

            // The layout is chosen only when a view is inflated, and both layouts must contain
            // channel_name and channel_icon.
            if (ChannelGroupEditActivity.isEditable(activity)) {
                itemView = inflater.inflate(R.layout.channel_group_edit_item_editable, parent, false);
            } else {
                itemView = inflater.inflate(R.layout.channel_group_edit_item, parent, false);
            }

            holder = new ChannelViewHolder();
            holder.title = (TextView) itemView.findViewById(R.id.channel_name);
            holder.icon = (ImageView) itemView.findViewById(R.id.channel_icon);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ChannelViewHolder) itemView.getTag();
        }

        // The icon depends on position relative to the member count: members get the not-important
        // icon and available channels the important one.
        if (channelInfo != placeholderItem) {
            if (position < group.channels.size()) {
                holder.icon.setImageResource(R.drawable.ic_action_not_important);
            } else {
                holder.icon.setImageResource(R.drawable.ic_action_important);
            }

            holder.title.setText(channelInfo.name);
        }

        return itemView;
    }

}
