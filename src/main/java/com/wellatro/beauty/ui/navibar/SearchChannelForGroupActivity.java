/*
 * Lets the user pick a channel for a new group and returns it to the opener with `RESULT_OK`. Text
 * typed in `search_edit` goes to `SearchTextWatcher`, and `search` sends a `ChannelListRequest`
 * whose `ChannelSearchListener` handles the answer. The static accessors give those helpers the
 * views, the adapter and the result list. A tap ends the activity with the pick, or with only the
 * typed text when a header row is tapped.
 */
package com.wellatro.beauty.ui.navibar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.ChannelInfo;
import unnamed.ChannelListRequest;
import unnamed.ChannelSearchListener;
import unnamed.SearchTextWatcher;

/**
 * Finds a channel to add to a group: the typed query lists the matching channels not yet
 * subscribed, under a header that offers the typed name itself. The pick goes back as the extras
 * "channelid" (none for the typed name) and "channelname".
 */
public class SearchChannelForGroupActivity extends HipuBaseActivity {

    /**
     * Backs the adapter; changes here show only after the adapter is notified.
     */
    private final List<ChannelInfo> results = new ArrayList<ChannelInfo>();
    private ArrayAdapter<ChannelInfo> adapter;
    private ListView listView;
    private View headerView;
    private TextView searchInput;
    private View hintView;

    public static void open(Activity activity) {
        // The opener receives the result under `ChannelGroupCreateActivity.REQUEST_SEARCH`.
        activity.startActivityForResult(new Intent(activity, SearchChannelForGroupActivity.class),
            ChannelGroupCreateActivity.REQUEST_SEARCH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_channel_group_layout);
        hintView = findViewById(R.id.search_hint);
        listView = (ListView) findViewById(R.id.result_list);
        // Inflated against the list for its layout params but not attached here; it counts in
        // `getHeaderViewsCount` only once added as a header.
        headerView = getLayoutInflater().inflate(R.layout.search_channel_group_header, listView, false);
        searchInput = (TextView) headerView.findViewById(R.id.search_input);
        // `getView` sets the row text from name, since `ArrayAdapter` alone would show `toString`.
        adapter = new ArrayAdapter<ChannelInfo>(this, R.layout.channel_picked_item, R.id.channel_name, results) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.channel_name)).setText(getItem(position).name);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Header rows come first, so positions are shifted: with one header, position 3 is
                // result 2 and position 0 gives -1, the header.
                int index = position - listView.getHeaderViewsCount();
                if (index < 0) {
                    // No "channelid" here: the caller gets only the typed text.
                    data.putExtra("channelname", searchInput.getText().toString());
                } else {
                    data.putExtra("channelid", results.get(index).id);
                    data.putExtra("channelname", results.get(index).name);
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
        ((EditText) findViewById(R.id.search_edit)).addTextChangedListener(new SearchTextWatcher(this));
    }

    public void handleRequestFinished(ApiRequest request) {
        // Drops the finished request from those the activity tracks through `addRequest`.
        removeRequest(request);
    }

    public static List getResults(SearchChannelForGroupActivity a) {
        return a.results;
    }

    public static TextView getSearchInput(SearchChannelForGroupActivity a) {
        return a.searchInput;
    }

    public static ListView getListView(SearchChannelForGroupActivity a) {
        return a.listView;
    }

    public static View getHeaderView(SearchChannelForGroupActivity a) {
        return a.headerView;
    }

    public static View getHintView(SearchChannelForGroupActivity a) {
        return a.hintView;
    }

    public static ArrayAdapter<ChannelInfo> getAdapter(SearchChannelForGroupActivity a) {
        return a.adapter;
    }

    public static void search(SearchChannelForGroupActivity a, CharSequence query) {
        // A new request on each call; this code does not cancel earlier ones.
        ChannelListRequest request = new ChannelListRequest(new ChannelSearchListener(a));
        request.setQuery(query.toString());
        a.addRequest(request);
        request.execute();
    }
}
