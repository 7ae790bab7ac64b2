/*
 * Searches channels by name as the user types. Each edit of the search box is trimmed, and the
 * result either clears the result list or sends a ChannelListRequest whose successful reply
 * replaces the list shown through an ArrayAdapter. Tapping a result opens that channel on the home
 * screen and closes this screen. The results list is the adapter's backing list, so it is changed
 * in place and each change is followed by notifyDataSetChanged.
 */
package com.wellatro.beauty.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.ChannelInfo;
import unnamed.ChannelListRequest;
import unnamed.RequestCallback;

/**
 * Channel search: the typed query lists the matching channels from the server, and a tap opens
 * one on the home.
 */
public class SearchChannelActivity extends HipuBaseActivity {

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps reading the same list.
     */
    private final List<ChannelInfo> results = new ArrayList<ChannelInfo>();
    private ArrayAdapter<ChannelInfo> adapter;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, SearchChannelActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_channel_layout);
        // The row's channel_name view gets the channel's name instead of the toString text that a
        // stock ArrayAdapter would put into that view.
        adapter = new ArrayAdapter<ChannelInfo>(this, R.layout.channel_picked_item, R.id.channel_name, results) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.channel_name)).setText(getItem(position).name);
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.result_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index straight into results because the adapter shows that list in
                // order. The final true is passed through to openChannel unchanged.
                NavibarHomeActivity.openChannel(SearchChannelActivity.this, results.get(position).id,
                    results.get(position).name, true);
                // Finishing removes the search screen so that it does not stay behind the opened
                // channel.
                finish();
            }
        });
        ((EditText) findViewById(R.id.search_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change searches with the trimmed text. For example, "  ab " searches
                // "ab", and a box holding only spaces clears the list.
                search(s.toString().trim());
            }
        });
    }

    private void search(String query) {
        // For an empty query no request is sent; the list is emptied and the adapter redraws.
        if (query.length() == 0) {
            results.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        ChannelListRequest request = new ChannelListRequest(new RequestCallback() {
            @Override
            public void onStart(ApiRequest request) {
            }

            @Override
            public void onResponse(ApiRequest request) {
                // The request leaves the tracked set first, whether or not the reply succeeded.
                removeRequest(request);
                ChannelListRequest listRequest = (ChannelListRequest) request;
                // The list is replaced only when result and status both report success and
                // channels are present. On any failure the previous results stay on screen.
                if (listRequest.getResult().isSuccess() && listRequest.getStatus().isSuccess()
                    && listRequest.getChannels() != null) {
                    results.clear();
                    results.addAll(listRequest.getChannels());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // The query is set before the request is tracked with addRequest and executed.
        request.setQuery(query);
        addRequest(request);
        request.execute();
    }
}
