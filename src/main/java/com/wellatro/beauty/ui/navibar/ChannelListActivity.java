/*
 * Lets the user reorder, add and open channels over two lists. GroupAdapter reads the account's
 * channel store live, so drag-and-drop changes the store itself and sets its channelsDirty flag,
 * which finish turns into a server sync. AllChannelsAdapter holds the channels loaded by
 * ChannelListRequest and hides, on every read, those the store already contains, so a subscribed
 * channel drops out of the lower list on its next refresh. Static methods expose the activity's
 * state and actions, such as edit mode, dialogs and navigation.
 */
package com.wellatro.beauty.ui.navibar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;
import com.wellatro.beauty.ui.widgets.DragSortListView;

import java.util.LinkedList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ChannelListContinueCallback;
import unnamed.ChannelInfo;
import unnamed.ChannelListAddItemClickListener;
import unnamed.ChannelListBackHandler;
import unnamed.ChannelListCreateClickListener;
import unnamed.ChannelListDragHighlightListener;
import unnamed.ChannelListEditToggleListener;
import unnamed.ChannelListHideAnimationListener;
import unnamed.ChannelListItemClickListener;
import unnamed.ChannelListLoadListener;
import unnamed.ChannelListLongClickListener;
import unnamed.ChannelListNavigateTask;
import unnamed.ChannelListRequest;
import unnamed.ChannelListSearchClickListener;
import unnamed.ChannelListShowAnimationListener;
import unnamed.ChannelSubscriptionManager;

/**
 * The channel list ("sortChnUI"): the subscribed channels and groups on top, in their order, and
 * all other channels below. Opened with the current channel id (extra "channelid").
 */
public class ChannelListActivity extends HipuBaseActivity {

    private DragSortListView groupList;
    private GroupAdapter groupAdapter;
    private AllChannelsAdapter allChannelsAdapter;
    private View progressView;
    private View bottomBar;
    private TextView editButton;
    private boolean editMode;
    private boolean searchMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_list_layout);
        // fromSearch defaults to false when the extra is absent; isSearchMode exposes it.
        searchMode = getIntent().getBooleanExtra("fromSearch", false);
        progressView = findViewById(R.id.progress);
        bottomBar = findViewById(R.id.bottom_bar);
        editButton = (TextView) findViewById(R.id.btn_edit);

        // The current channel id is kept by the adapter and read back through getGroupId.
        groupAdapter = new GroupAdapter(getIntent().getStringExtra("channelid"));
        groupList = (DragSortListView) findViewById(R.id.subscribed_list);
        groupList.setAdapter(groupAdapter);
        groupList.setOnItemClickListener(new ChannelListItemClickListener(this));
        groupList.setOnItemLongClickListener(new ChannelListLongClickListener(this));
        groupList.setDragListener(new ChannelListDragHighlightListener(this));
        groupList.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void onDrop(int from, int to) {
                // the first row stays first
                if (from == 0) {
                    return;
                }
                List<ChannelInfo> channels = groupAdapter.getChannels();
                // Example: with store [H, A, B, C], dragging row 3 to row 0 removes C and inserts
                // it at max(1, 0) = 1, giving [H, C, A, B]. The first row can be neither moved nor
                // displaced.
                channels.add(Math.max(1, to), channels.remove(from));
                // The list is the store's own, so the change is already made; the flag only makes
                // finish sync it.
                AccountManager.getInstance().channelsDirty = true;
                groupAdapter.notifyDataSetChanged();
            }
        });

        allChannelsAdapter = new AllChannelsAdapter();
        ListView allList = (ListView) findViewById(R.id.all_channels_list);
        allList.setAdapter(allChannelsAdapter);
        allList.setOnItemClickListener(new ChannelListAddItemClickListener(this));

        editButton.setOnClickListener(new ChannelListEditToggleListener(this));
        findViewById(R.id.btn_create_group).setOnClickListener(new ChannelListCreateClickListener(this));
        findViewById(R.id.btn_search).setOnClickListener(new ChannelListSearchClickListener(this));
        final ChannelListBackHandler backHandler = new ChannelListBackHandler(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backHandler.onBack();
            }
        });

        // The progress view is shown before the request starts. The request is registered with
        // addRequest before execute, and its results reach the activity through
        // ChannelListLoadListener.
        progressView.setVisibility(View.VISIBLE);
        ChannelListRequest request = new ChannelListRequest(new ChannelListLoadListener(this));
        addRequest(request);
        request.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both adapters read the store on every call, so notifying is enough to show changes made
        // while the screen was covered.
        groupAdapter.notifyDataSetChanged();
        allChannelsAdapter.notifyDataSetChanged();
    }

    /** Leaving the screen sends a changed order or changed subscriptions to the server. */
    @Override
    public void finish() {
        // Every finish goes through here, so a sync is sent only when the flag is set.
        if (AccountManager.getInstance().channelsDirty) {
            ChannelSubscriptionManager.getInstance().sync();
        }
        super.finish();
    }

    public static AllChannelsAdapter getAllChannelsAdapter(ChannelListActivity a) {
        return a.allChannelsAdapter;
    }

    public static GroupAdapter getGroupAdapter(ChannelListActivity a) {
        return a.groupAdapter;
    }

    /** Goes on with the callback; a message, when given, is confirmed first. */
    public static void showDialog(ChannelListActivity a, String message, boolean cancelable,
                                  final ChannelListContinueCallback callback) {
        // A null message skips the dialog. Otherwise only the OK button continues, and a cancelled
        // dialog drops the callback.
        if (message == null) {
            callback.onContinue();
            return;
        }
        new AlertDialog.Builder(a).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onContinue();
                }
            }).show();
    }

    public static boolean isEditMode(ChannelListActivity a) {
        return a.editMode;
    }

    /** Edit mode shows the bottom bar once its animation ends, and leaving it ends any drag. */
    public static void setEditMode(ChannelListActivity a, boolean on) {
        a.editMode = on;
        a.editButton.setText(on ? R.string.channel_list_done : R.string.channel_list_edit);
        // A 200 ms fade in or out; the listener is chosen by direction.
        Animation animation = on ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        animation.setAnimationListener(on ? new ChannelListShowAnimationListener(a)
            : new ChannelListHideAnimationListener(a));
        a.bottomBar.startAnimation(animation);
        if (!on) {
            // Turning edit mode off resets the drag row to -1, so no row stays draggable.
            a.groupList.setDragPosition(-1);
        }
    }

    /** The edit button: sets the drag row (-1: none) and turns edit mode on or off. */
    public static void setDragPosition(ChannelListActivity a, int position) {
        // Edit mode is toggled afterwards, so a position set while in edit mode is reset to -1 by
        // setEditMode(false). The position only survives when edit mode is being turned on.
        a.groupList.setDragPosition(position);
        setEditMode(a, !a.editMode);
    }

    public static void startDrag(ChannelListActivity a, int position) {
        a.groupList.startDrag(position);
    }

    public static View getBottomBar(ChannelListActivity a) {
        return a.bottomBar;
    }

    public static View getProgressView(ChannelListActivity a) {
        return a.progressView;
    }

    public static void navigateToChannel(ChannelListActivity a, String channelId) {
        // Shows progress, then posts the navigation onto the list's message queue so it runs after
        // the current event finishes.
        setLoading(a, true);
        a.groupList.post(new ChannelListNavigateTask(a, channelId, false));
    }

    public static void setLoading(ChannelListActivity a, boolean loading) {
        a.progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public static boolean isSearchMode(ChannelListActivity a) {
        return a.searchMode;
    }

    /**
     * Shared by both adapters: it reuses convertView when one is given and sets only the name.
     */
    private static View bindRow(LayoutInflater inflater, View convertView, ViewGroup parent, ChannelInfo channel) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.channel_name)).setText(channel.name);
        return convertView;
    }

    /** The subscribed channels and groups: the store's own list, in its order. */
    public class GroupAdapter extends BaseAdapter {
        private final String groupId;

        GroupAdapter(String groupId) {
            this.groupId = groupId;
        }

        /**
         * Each read goes to the store, so the adapter holds no list of its own.
         */
        public List<ChannelInfo> getChannels() {
            return AccountManager.getInstance().getChannelStore().getChannels();
        }

        public void insertChannel(int position, ChannelInfo channel) {
            // A position past the end appends: with 4 channels, position 10 inserts at 4.
            getChannels().add(Math.min(position, getChannels().size()), channel);
        }

        /** The channel shown on the home when the list was opened. */
        public String getGroupId() {
            return groupId;
        }

        @Override
        public int getCount() {
            return getChannels().size();
        }

        @Override
        public ChannelInfo getItem(int position) {
            return getChannels().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when rows move.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindRow(getLayoutInflater(), convertView, parent, getItem(position));
        }
    }

    /** All channels that are not subscribed, in the server's order. */
    public class AllChannelsAdapter extends BaseAdapter {
        /**
         * Every channel the request delivered, subscribed or not; the filtering happens in shown.
         */
        private final LinkedList<ChannelInfo> channels = new LinkedList<ChannelInfo>();

        /**
         * addChannels puts a batch before the existing channels, appendChannels after them.
         */
        public void addChannels(LinkedList<ChannelInfo> list) {
            channels.addAll(0, list);
        }

        public void appendChannels(LinkedList<ChannelInfo> list) {
            channels.addAll(list);
        }

        /**
         * Rebuilt on every call, so getCount and getChannel each filter the whole list and agree
         * only while the store is unchanged between them.
         */
        private List<ChannelInfo> shown() {
            List<ChannelInfo> shown = new LinkedList<ChannelInfo>();
            for (ChannelInfo channel : channels) {
                // Example: loaded [A, B, C] with B subscribed shows [A, C], so position 1 is C.
                if (!AccountManager.getInstance().getChannelStore().containsChannel(channel)) {
                    shown.add(channel);
                }
            }
            return shown;
        }

        public ChannelInfo getChannel(int position) {
            return shown().get(position);
        }

        @Override
        public int getCount() {
            return shown().size();
        }

        @Override
        public Object getItem(int position) {
            return getChannel(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindRow(getLayoutInflater(), convertView, parent, getChannel(position));
        }
    }
}
