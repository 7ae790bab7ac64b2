/*
 * Builds a channel group before it is saved. onCreate lists every plain channel of the account's
 * store under a search row and ticks the members of the group named by groupid. CreateAdapter
 * holds both the listed and the ticked channels, and the ticked list is shared by reference with
 * the header grid's ArrayAdapter, so refreshHeader only has to update the count and notify. A
 * search result arrives through onActivityResult and is ticked. save hands the name and the ticked
 * channels to ChannelSubscriptionManager, with a callback chosen by whether the group ended up
 * empty.
 */
package com.wellatro.beauty.ui.navibar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ChannelGroup;
import unnamed.ChannelGroupCreateDeleteCallback;
import unnamed.ChannelGroupCreateFinishCallback;
import unnamed.ChannelGroupCreateItemClickListener;
import unnamed.ChannelGroupCreateScrollListener;
import unnamed.ChannelGroupCreateSearchClickListener;
import unnamed.ChannelGroupSaveCallback;
import unnamed.ChannelInfo;
import unnamed.ChannelNameLengthWatcher;
import unnamed.ChannelSubscriptionManager;

/**
 * Creates a channel group, or fills one of the preset groups g0/g1 (extra "groupid"): a name,
 * capped by ChannelNameLengthWatcher, and the ticked channels. The header shows the ticked ones;
 * the list's first row opens the channel search, whose pick comes back ticked.
 */
public class ChannelGroupCreateActivity extends HipuBaseActivity {

    /**
     * Request code compared in onActivityResult for the channel search result.
     */
    static final int REQUEST_SEARCH = 1;

    private String groupId;
    private EditText nameEdit;
    private TextView confirmButton;
    private TextView pickedCount;
    private View progressView;
    private CreateAdapter adapter;
    private ArrayAdapter<ChannelInfo> pickedAdapter;

    public static void launch(Activity activity, ChannelGroup group) {
        Intent intent = new Intent(activity, ChannelGroupCreateActivity.class);
        if (group != null) {
            intent.putExtra("groupid", group.id);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_group_create_layout);
        groupId = getIntent().getStringExtra("groupid");
        progressView = findViewById(R.id.progress);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        pickedCount = (TextView) findViewById(R.id.picked_count);
        nameEdit = (EditText) findViewById(R.id.group_name);
        nameEdit.addTextChangedListener(new ChannelNameLengthWatcher(this));

        // A placeholder ChannelInfo carrying only a name; it stays at row 0 because toggleChannel
        // inserts new channels at index 1.
        ChannelInfo searchRow = new ChannelInfo();
        searchRow.name = getString(R.string.create_channel_group_search);
        adapter = new CreateAdapter(searchRow);
        for (ChannelInfo channel : AccountManager.getInstance().getChannelStore().getChannels()) {
            // Groups are never listed as pickable rows; only the group matching groupId
            // contributes, by ticking each of its members. With no groupid extra, groupId is null,
            // equals fails for every group, and nothing starts ticked.
            if (channel instanceof ChannelGroup) {
                if (channel.id.equals(groupId)) {
                    nameEdit.setText(channel.name);
                    for (ChannelInfo member : ((ChannelGroup) channel).channels) {
                        adapter.toggleChannel(member);
                    }
                }
            } else {
                adapter.items.add(channel);
            }
        }
        ListView list = (ListView) findViewById(R.id.channel_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ChannelGroupCreateSearchClickListener(this));
        list.setOnScrollListener(new ChannelGroupCreateScrollListener(this));

        // The grid's adapter wraps adapter.picked itself, so ticks made in CreateAdapter show in
        // the grid after notifyDataSetChanged. getView sets the name explicitly because the
        // default would show ChannelInfo.toString().
        pickedAdapter = new ArrayAdapter<ChannelInfo>(this, R.layout.channel_picked_item, R.id.channel_name, adapter.picked) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.channel_name)).setText(getItem(position).name);
                return view;
            }
        };
        GridView pickedGrid = (GridView) findViewById(R.id.picked_grid);
        pickedGrid.setAdapter(pickedAdapter);
        pickedGrid.setOnItemClickListener(new ChannelGroupCreateItemClickListener(this));

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The confirm colour is set once here from the initial name: c14 when it is empty, c1
        // otherwise.
        confirmButton.setTextColor(getResources().getColor(TextUtils.isEmpty(nameEdit.getText()) ? R.color.c14 : R.color.c1));
        refreshHeader(this);
    }

    /** An empty name is not saved; an emptied preset group is removed once saved. */
    private void save() {
        // Trimmed first, so a name of only spaces counts as empty and the tap does nothing.
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            return;
        }
        // Example: with groupid g1 and every channel unticked, the delete callback is used; a new
        // group (groupId null) or any other id always gets the finish callback.
        ChannelGroupSaveCallback callback = isEmptyGroup(this) && ("g0".equals(groupId) || "g1".equals(groupId))
            ? new ChannelGroupCreateDeleteCallback(this) : new ChannelGroupCreateFinishCallback(this);
        progressView.setVisibility(View.VISIBLE);
        // The picked list is passed as is, so the save sees the same list the header shows.
        ChannelSubscriptionManager.getInstance().saveGroup(groupId, name, adapter.picked, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            ChannelInfo channel = new ChannelInfo();
            channel.id = data.getStringExtra("channelid");
            channel.name = data.getStringExtra("channelname");
            // The returned channel is a fresh object, so this check relies on ChannelInfo's
            // equals. A channel that is already ticked is left ticked, since toggling it would
            // untick it.
            if (!adapter.picked.contains(channel)) {
                adapter.toggleChannel(channel);
            }
            // Both the list and the header are refreshed, as toggleChannel may have added a row as
            // well as a tick.
            adapter.notifyDataSetChanged();
            refreshHeader(this);
        }
    }

    /**
     * Static accessors that read or act on the given activity's private state.
     */
    public static View getProgressView(ChannelGroupCreateActivity a) {
        return a.progressView;
    }

    public static boolean isEmptyGroup(ChannelGroupCreateActivity a) {
        return a.adapter.picked.isEmpty();
    }

    public static String getGroupId(ChannelGroupCreateActivity a) {
        return a.groupId;
    }

    public static void hideKeyboard(ChannelGroupCreateActivity a) {
        InputMethodManager imm = (InputMethodManager) a.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(a.nameEdit.getWindowToken(), 0);
    }

    /**
     * Updates the count text and redraws the grid that shares the picked list.
     */
    public static void refreshHeader(ChannelGroupCreateActivity a) {
        a.pickedCount.setText(a.getString(R.string.create_channel_group_count, a.adapter.picked.size()));
        a.pickedAdapter.notifyDataSetChanged();
    }

    public static TextView getConfirmButton(ChannelGroupCreateActivity a) {
        return a.confirmButton;
    }

    public static CreateAdapter getAdapter(ChannelGroupCreateActivity a) {
        return a.adapter;
    }

    /** The search row, then the channels that can be ticked. */
    public class CreateAdapter extends BaseAdapter {
        /**
         * Row 0 is the search placeholder; the rest are plain channels, and channels added by
         * toggleChannel are placed at index 1.
         */
        final List<ChannelInfo> items = new ArrayList<ChannelInfo>();
        /**
         * Ticked channels in tick order; the header grid shows this same list.
         */
        final List<ChannelInfo> picked = new ArrayList<ChannelInfo>();

        CreateAdapter(ChannelInfo searchRow) {
            items.add(searchRow);
        }

        /** Ticks or unticks a channel; one not listed yet is listed. */
        public void toggleChannel(ChannelInfo channel) {
            // remove returns true only if the channel was ticked, so one call unticks a ticked
            // channel and ticks any other. Example: with items [search, A, B], toggling an
            // unlisted C gives items [search, C, A, B] and picked [C].
            if (!picked.remove(channel)) {
                picked.add(channel);
                if (!items.contains(channel)) {
                    items.add(1, channel);
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.channel_pick_item, parent, false);
            }
            ChannelInfo channel = items.get(position);
            ((TextView) convertView.findViewById(R.id.channel_name)).setText(channel.name);
            // INVISIBLE rather than GONE keeps the row's layout the same whether it is ticked or
            // not.
            convertView.findViewById(R.id.channel_check).setVisibility(picked.contains(channel) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
