/*
 * Edits a private copy of one group from the account's store and writes it back only through
 * ChannelSubscriptionManager. ChannelGroupEditAdapter works on that copy, and markChanged records
 * that its members were touched. save uses that flag and the name to decide between a plain finish
 * and a server save. refreshHeader keeps the count and the confirm colour in step with the copy
 * and the name field.
 */
package com.wellatro.beauty.ui.navibar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.util.ArrayList;

import unnamed.AccountManager;
import unnamed.ChannelGroup;
import unnamed.ChannelGroupEditAdapter;
import unnamed.ChannelGroupEditFinishCallback;
import unnamed.ChannelGroupEditItemClickListener;
import unnamed.ChannelGroupEditNameWatcher;
import unnamed.ChannelInfo;
import unnamed.ChannelSaveCallback;
import unnamed.ChannelSubscriptionManager;
import unnamed.ToastUtil;

/**
 * Edits a subscribed group (extra "groupid"): tap a member to take it out, a channel below the
 * divider to add it; rename; save or delete the group.
 */
public class ChannelGroupEditActivity extends HipuBaseActivity {

    private ChannelGroup group;
    private ChannelGroupEditAdapter adapter;
    private ListView listView;
    private EditText nameEdit;
    private TextView confirmButton;
    private TextView countView;
    /**
     * Set by markChanged; while false, save skips the adapter entirely.
     */
    private boolean changed;
    /**
     * Read through isEditable; this class sets it only here.
     */
    private boolean editable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra("groupid");
        for (ChannelInfo channel : AccountManager.getInstance().getChannelStore().getChannels()) {
            if (channel instanceof ChannelGroup && channel.id.equals(groupId)) {
                // edited on a copy, so that leaving without saving changes nothing
                group = new ChannelGroup();
                group.id = channel.id;
                group.name = channel.name;
                group.type = channel.type;
                group.channels = new ArrayList<ChannelInfo>(((ChannelGroup) channel).channels);
            }
        }
        // An unknown or missing groupid closes the screen before any view is set up, so no later
        // code sees a null group.
        if (group == null) {
            finish();
            return;
        }
        setContentView(R.layout.channel_group_edit_layout);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        listView = (ListView) findViewById(R.id.channel_list);
        View header = getLayoutInflater().inflate(R.layout.channel_group_edit_header, listView, false);
        nameEdit = (EditText) header.findViewById(R.id.group_name);
        countView = (TextView) header.findViewById(R.id.picked_count);
        nameEdit.setText(group.name);
        nameEdit.addTextChangedListener(new ChannelGroupEditNameWatcher(this));
        // The name field and the count live in a list header, so the positions passed to the item
        // click listener are offset by one.
        listView.addHeaderView(header);
        adapter = new ChannelGroupEditAdapter(this, this, group);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChannelGroupEditItemClickListener(this));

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
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        refreshHeader(this);
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        boolean nameChanged = !name.equals(group.name);
        // saveChanges is only called once markChanged has set the flag; its result, not the flag
        // alone, says whether the members changed.
        boolean membersChanged = changed && adapter.saveChanges(nameChanged);
        // Example: if the name is retyped unchanged and no member was touched, both are false and
        // the screen closes with no request.
        if (!membersChanged && !nameChanged) {
            finish();
            return;
        }
        // The copy's group.channels is what gets saved, together with the trimmed name.
        ChannelSubscriptionManager.getInstance().saveGroup(group.id, name, group.channels,
            new ChannelGroupEditFinishCallback(this));
    }

    private void delete() {
        ChannelSubscriptionManager.getInstance().deleteGroup(group, new ChannelSaveCallback() {
            @Override
            public void onSaved(int code, ChannelInfo... channels) {
                // Any code other than 0 or 2 keeps the screen open with a failure toast.
                if (code == 0) {
                    finish();
                } else if (code != 2) {
                    // code 2 has been told already
                    ToastUtil.show(R.string.toast_delete_group_fail, false);
                }
            }
        });
    }

    /**
     * Static accessors; markChanged sets the flag that lets save consult the adapter.
     */
    public static void markChanged(ChannelGroupEditActivity a) {
        a.changed = true;
    }

    public static boolean isEmptyGroup(ChannelGroupEditActivity a) {
        return a.group.channels.isEmpty();
    }

    public static boolean isEditable(ChannelGroupEditActivity a) {
        return a.editable;
    }

    /**
     * The count comes from the copy's member list. The confirm button is c14 with an empty name
     * and c1 otherwise, and save ignores taps while the name is blank.
     */
    public static void refreshHeader(ChannelGroupEditActivity a) {
        a.countView.setText(a.getString(R.string.create_channel_group_count, a.group.channels.size()));
        a.confirmButton.setTextColor(a.getResources().getColor(
            TextUtils.isEmpty(a.nameEdit.getText()) ? R.color.c14 : R.color.c1));
    }

    public static ListView getListView(ChannelGroupEditActivity a) {
        return a.listView;
    }

    public static ChannelGroupEditAdapter getAdapter(ChannelGroupEditActivity a) {
        return a.adapter;
    }

    public static TextView getConfirmButton(ChannelGroupEditActivity a) {
        return a.confirmButton;
    }
}
