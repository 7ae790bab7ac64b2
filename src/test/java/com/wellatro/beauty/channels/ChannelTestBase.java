/*
 * Gives each channel test an empty local channel store with the dirty flag cleared and no guide
 * channels. Channels then come only from the server, through syncFromServer. The helpers list the
 * store's ids in order, point the API at an unreachable address, click list rows by adapter
 * position, build touch events and read the next activity an activity started.
 */
package com.wellatro.beauty.channels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.ServerTest;

import org.junit.Before;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ApiRequest;
import unnamed.ChannelInfo;
import unnamed.ChannelSubscriptionManager;
import unnamed.PreferenceStore;

/** Starts each channel test with an empty local store; the server holds the subscriptions. */
public abstract class ChannelTestBase extends ServerTest {

    @Before
    public void clearChannels() {
        AccountManager.getInstance().getChannelStore().setChannels(new LinkedList<ChannelInfo>());
        AccountManager.getInstance().channelsDirty = false;
        AccountManager.getInstance().guideChannels = null;
    }

    /** Takes the server's list into the store, as the app does at start. */
    protected void syncFromServer() throws Exception {
        // Clearing the flag lets the sync take the server's list. With the flag set, the sync
        // keeps the local list, as the sync test shows.
        AccountManager.getInstance().channelsDirty = false;
        ChannelSubscriptionManager.getInstance().sync();
        waitForRequests();
    }

    /**
     * Ids come in the store's order, so the tests can assert an exact ordering.
     */
    protected List<String> storeIds() {
        List<String> ids = new ArrayList<String>();
        for (ChannelInfo c : AccountManager.getInstance().getChannelStore().getChannels()) {
            ids.add(c.id);
        }
        return ids;
    }

    protected void serverDown() {
        // Port 1 on loopback has nothing listening, so every request fails to connect.
        PreferenceStore.putString(ApiRequest.SERVER_ADDRESS, "http://127.0.0.1:1/api/");
    }

    protected static void click(AdapterView<?> list, int position) {
        // getChildAt takes an index among the views on screen, so the adapter position is shifted
        // by the first visible one. Position 5 with row 2 first visible gives child 3.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    protected static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now, with no meta keys pressed.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so calling it twice yields the first and then
        // the second started activity. It yields null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
