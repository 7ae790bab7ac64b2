/*
 * Tests the channel list screen as the home opens it. The list shows the subscribed channels above
 * the others, subscribes a channel on a tap, reorders channels by a long-press drag in edit mode,
 * and reaches channel search. A last test covers the sync that merges the server's list with the
 * local store. open() syncs, picks the home's third tab and starts the list with that tab's
 * channel, c2. Order changes are checked in the local store and again after clearing it and
 * syncing from the server, which shows they were sent.
 */
package com.wellatro.beauty.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.lists.ContentListActivity;
import com.wellatro.beauty.ui.navibar.ChannelListActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;
import com.wellatro.beauty.ui.navibar.PagerSlidingTabStrip;
import com.wellatro.beauty.ui.search.SearchChannelActivity;
import com.wellatro.beauty.ui.settings.AccountProfileTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.AccountManager;
import unnamed.ChannelSubscriptionManager;
import unnamed.ChannelSubscriptions;

public class ChannelListActivityTest extends ChannelTestBase {

    /** Opens the list from the home's entry beside its tabs, on the third tab. */
    private ChannelListActivity open() throws Exception {
        // The home's tabs come from the store, so the sync must come first.
        syncFromServer();
        NavibarHomeActivity home = AccountProfileTest.home();
        waitForRequests();
        // Selecting the tab at index 2 makes the home pass its channel, c2, to the list.
        PagerSlidingTabStrip.getTabsContainer((PagerSlidingTabStrip) home.findViewById(R.id.tabs)).getChildAt(2).performClick();
        home.findViewById(R.id.btn_channels).performClick();
        Intent intent = nextStarted(home);
        assertEquals("c2", intent.getStringExtra("channelid"));
        ChannelListActivity a = Robolectric.buildActivity(ChannelListActivity.class, intent).setup().get();
        // Waits for the list's own requests, so the "all channels" adapter is filled before a test
        // counts it.
        waitForRequests();
        return a;
    }

    /**
     * Fakes a drag: a long press on row from, a move to the vertical middle of row to, then a lift
     * there. Positions double as child indexes, so both rows must be on screen with the first
     * visible row at 0. For a target row at top 100 with height 60, y is 130.
     */
    private static void drag(ListView list, int from, int to) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(from), from, from);
        View row = list.getChildAt(to);
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, y));
        // The target row must show its drag indicator while the finger is over it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.drag_indicator).getVisibility());
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, y));
    }

    @Test
    public void listShowsSubscribedAndOthersAndSubscribesOnTap() throws Exception {
        ChannelListActivity a = open();
        ListView subscribed = a.findViewById(R.id.subscribed_list);
        ListView all = a.findViewById(R.id.all_channels_list);
        // The five synced subscriptions sit above 25 other channels.
        assertEquals(5, subscribed.getAdapter().getCount());
        assertEquals(25, all.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());

        // The first row of the others is c5. Tapping it subscribes it and inserts it at index 1
        // after c0, so the others drop from 25 to 24.
        click(all, 0); // "Cars" (c5) is subscribed and moves up, after the first row
        assertEquals(Arrays.asList("c0", "c5", "c1", "c2", "c3", "c4"), storeIds());
        assertEquals(24, all.getAdapter().getCount());

        // After c5 joined, the subscribed rows read c0 c5 c1, so row 2 is c1.
        click(subscribed, 2); // opens "Sports" (c1) on the home
        // The home is started through the main looper, so it must be idled before the intent
        // appears.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = nextStarted(a);
        assertEquals(NavibarHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("c1", home.getStringExtra("channelid"));
        assertTrue(a.isFinishing());
        // Waits for the subscription the list sent on finishing. Syncing again then shows the
        // server holds c5 in second place.
        waitForRequests(); // leaving sent the new subscription
        syncFromServer();
        assertEquals("c5", storeIds().get(1));
    }

    @Test
    public void longPressDragsAndTheOrderIsKept() throws Exception {
        ChannelListActivity a = open();
        ListView subscribed = a.findViewById(R.id.subscribed_list);
        // The first row cannot be picked up, so the long press returns false and c0 keeps its
        // place.
        assertFalse(subscribed.getOnItemLongClickListener().onItemLongClick(subscribed, subscribed.getChildAt(0), 0, 0));
        // Dragging row 2 onto row 1 swaps c1 and c2 and switches edit mode on.
        drag(subscribed, 2, 1);
        assertTrue(ChannelListActivity.isEditMode(a));
        assertEquals(Arrays.asList("c0", "c2", "c1", "c3", "c4"), storeIds());

        a.findViewById(R.id.btn_edit).performClick(); // the edit button ends edit mode
        assertFalse(ChannelListActivity.isEditMode(a));
        a.findViewById(R.id.btn_edit).performClick(); // and starts it: rows drag in it
        // After the first drag the order is c0 c2 c1 c3 c4. Row 3 (c3) moved to row 1 gives c0 c3
        // c2 c1 c4.
        drag(subscribed, 3, 1);
        assertEquals(Arrays.asList("c0", "c3", "c2", "c1", "c4"), storeIds());
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
        waitForRequests();
        // Emptying the local list before syncing means the order checked below can only have come
        // from the server.
        AccountManager.getInstance().getChannelStore().getChannels().clear();
        syncFromServer();
        assertEquals(Arrays.asList("c0", "c3", "c2", "c1", "c4"), storeIds());
    }

    @Test
    public void searchButtonOpensChannelSearchWhichOpensAResult() throws Exception {
        ChannelListActivity a = open();
        a.findViewById(R.id.btn_search).performClick();
        Intent search = nextStarted(a);
        assertEquals(SearchChannelActivity.class.getName(), search.getComponent().getClassName());

        SearchChannelActivity s = Robolectric.buildActivity(SearchChannelActivity.class, search).setup().get();
        ((EditText) s.findViewById(R.id.search_edit)).setText("ball");
        waitForRequests();
        ListView results = s.findViewById(R.id.result_list);
        // "ball" finds two results. Row 1 is Basketball, c25.
        assertEquals(2, results.getAdapter().getCount());
        click(results, 1);
        Intent home = nextStarted(s);
        assertEquals("c25", home.getStringExtra("channelid"));
        assertTrue(home.getBooleanExtra("fromSearch", false));
        NavibarHomeActivity back = Robolectric.buildActivity(NavibarHomeActivity.class, home).setup().get();
        waitForRequests();
        // c25 is not one of the home's tabs, so the home starts a content list for it with the id
        // and the name.
        Intent list = nextStarted(back); // not a tab: the home opens the channel in its own list
        assertEquals(ContentListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("c25", list.getStringExtra("channelid"));
        assertEquals("Basketball", list.getStringExtra("channelname"));
    }

    @Test
    public void syncMergesTheServerListKeepingLocalStateAndReportsFailure() throws Exception {
        syncFromServer();
        assertEquals(Arrays.asList("c0", "c1", "c2", "c3", "c4"), storeIds());
        // The manager's state after a finished sync is 4.
        assertEquals(4, ChannelSubscriptionManager.getInstance().state);
        // The sync below runs with the dirty flag set, after a local state change on c1 and the
        // removal of c4. The local list wins: four ids, c1 keeps state 7, and the flag is cleared.
        AccountManager.getInstance().getChannelStore().getChannels().get(1).state = 7;
        AccountManager.getInstance().getChannelStore().getChannels().remove(4);
        AccountManager.getInstance().channelsDirty = true;
        ChannelSubscriptionManager.getInstance().sync();
        waitForRequests();
        assertEquals(Arrays.asList("c0", "c1", "c2", "c3"), storeIds());
        assertEquals(7, AccountManager.getInstance().getChannelStore().getChannels().get(1).state);
        assertFalse(AccountManager.getInstance().channelsDirty);
        // The copy read through ChannelSubscriptions is saved off the main thread. It polls every
        // 10 ms, up to 200 times (about two seconds), until four channels are read back.
        for (int i = 0; i < 200 && new ChannelSubscriptions().getChannels().size() != 4; i++) {
            Thread.sleep(10); // saved off the main thread
        }
        assertEquals(4, new ChannelSubscriptions().getChannels().size());

        // With the server unreachable, the sync ends with its syncing flag cleared and a failure
        // toast, and the store keeps its four channels.
        serverDown();
        ChannelSubscriptionManager.getInstance().sync();
        waitForRequests();
        assertFalse(ChannelSubscriptionManager.getInstance().syncing);
        assertEquals(a(R.string.toast_channel_sync_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(4, storeIds().size());
    }

    /**
     * Reads a string resource, for comparing with toast text.
     */
    private static String a(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
