/*
 * Loads the guide channel list while the gear spins, checking every 1.5 seconds whether to show
 * the result. onCreate starts the gear, sends the channel request and posts the first check. Each
 * check, onDelayElapsed, posts another while nothing is loaded and retryCount is above zero.
 * Otherwise it takes the guide channels from the account manager, or null, and passes them to a
 * callback built from this activity. applyResult stops the gear and either lists the channel names
 * or toasts and closes.
 */
package com.wellatro.beauty.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ChannelInfo;
import unnamed.ChannelListRequest;
import unnamed.GuideWeiboTagsCallback;
import unnamed.GuideWeiboTagsListener;
import unnamed.GuideWeiboTagsRunnable;
import unnamed.ToastUtil;

/**
 * The guide's tags step: loads the guide channels (retrying while retries are left), spins the
 * gear for at least a moment, then shows the tags, or says the load failed and closes.
 */
public class GuideWeiboTagsActivity extends HipuBaseActivity {

    static final long DELAY = 1500;

    public LinkedList<ChannelInfo> resultData;
    public boolean channelsLoaded;
    /**
     * The checks keep waiting only while this is above zero. With it at zero and nothing loaded,
     * the next check reports null.
     */
    public int retryCount = 3;
    private GuideGearAnimation gear;
    private ListView tagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_weibo_tags_layout);
        gear = (GuideGearAnimation) findViewById(R.id.gear);
        tagList = (ListView) findViewById(R.id.tag_list);
        gear.start();
        requestChannels(this);
        // The first check comes 1500 ms after start, so the gear is seen even when the channels
        // arrive at once.
        gear.postDelayed(new GuideWeiboTagsRunnable(this), DELAY);
    }

    public static void requestChannels(GuideWeiboTagsActivity a) {
        ChannelListRequest request = new ChannelListRequest(new GuideWeiboTagsListener(a));
        request.setGuide();
        a.addRequest(request);
        request.execute();
    }

    /** Waits on while a retry may still load the channels, then hands on what was loaded. */
    public static void onDelayElapsed(GuideWeiboTagsActivity a) {
        // With nothing loaded and retryCount 3, the check is posted again every 1500 ms until the
        // count reaches zero or the load succeeds. This method changes neither value itself.
        if (!a.channelsLoaded && a.retryCount > 0) {
            a.gear.postDelayed(new GuideWeiboTagsRunnable(a), DELAY);
            return;
        }
        // Null stands for a load that did not succeed.
        a.resultData = a.channelsLoaded ? AccountManager.getInstance().guideChannels : null;
        new GuideWeiboTagsCallback(a).onResult(null);
    }

    public static void applyResult(GuideWeiboTagsActivity a, LinkedList<ChannelInfo> channels) {
        // Clearing the flag halts the gear's frame loop before the gear is hidden.
        a.gear.running = false;
        a.gear.setVisibility(View.GONE);
        // Without channels this step cannot go on, so the activity closes right after the toast.
        if (channels == null) {
            ToastUtil.show(R.string.toast_request_failed, false);
            a.finish();
            return;
        }
        List<String> names = new ArrayList<String>();
        for (ChannelInfo channel : channels) {
            names.add(channel.name);
        }
        // Only the names go into the list; the adapter holds no ChannelInfo objects.
        a.tagList.setAdapter(new ArrayAdapter<String>(a, R.layout.channel_picked_item, R.id.channel_name, names));
        a.tagList.setVisibility(View.VISIBLE);
    }
}
