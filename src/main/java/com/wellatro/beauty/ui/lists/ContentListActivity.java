/*
 * Hosts one NewsListView and acts as its StatusListener. launch packs the channel into extras, and
 * onCreate turns them into the list's parameters. The list reports loading, emptiness and messages
 * back through the three callbacks, which only switch views here. The list is torn down in
 * onDestroy.
 */
package com.wellatro.beauty.ui.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;
import com.wellatro.beauty.ui.widgets.NewsListView;

import unnamed.ChannelInfo;
import unnamed.StatusListener;

/**
 * The news list of one channel, opened with the extras channelid, channelname and channeltype
 * (the list's source type). Back from the reader, the list scrolls to the row that was read.
 */
public class ContentListActivity extends HipuBaseActivity implements StatusListener {

    NewsListView listView;
    TextView messageView;

    /**
     * Only the channel's id and name and the given type travel; the rest of the ChannelInfo stays
     * behind.
     */
    public static void launch(Activity activity, ChannelInfo channel, int channelType) {
        Intent intent = new Intent(activity, ContentListActivity.class);
        intent.putExtra("channelid", channel.id);
        intent.putExtra("channelname", channel.name);
        intent.putExtra("channeltype", channelType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);
        Intent intent = getIntent();
        // The list gets the id and name in a Bundle and the type as a separate int, which falls
        // back to 0 when the extra is missing.
        Bundle params = new Bundle();
        params.putString("channelid", intent.getStringExtra("channelid"));
        params.putString("channelname", intent.getStringExtra("channelname"));
        ((TextView) findViewById(R.id.txtTitle)).setText(intent.getStringExtra("channelname"));
        messageView = (TextView) findViewById(R.id.txtMessage);
        listView = (NewsListView) findViewById(R.id.newsList);
        // setEmpty reads listView.emptyView, so it must be assigned before the list is given its
        // listener and parameters.
        listView.emptyView = findViewById(R.id.emptyView);
        listView.setStatusListener(this);
        listView.setParams(intent.getIntExtra("channeltype", 0), params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        listView.showLastRead();
    }

    @Override
    protected void onDestroy() {
        // The list is released before the base class tears the activity down.
        listView.destroy();
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean loading) {
        findViewById(R.id.progress).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmpty(boolean empty) {
        listView.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
