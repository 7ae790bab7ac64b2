/*
 * Robolectric tests of the reading history, the list of pushed news with its notification and
 * badge, and the city picker. The fields keep the account's channel list as it was before each
 * test, and the @After hook writes it back, because the city test replaces that list. read opens
 * the reader for one doc id so the visit is in the history before ReadingHistoryActivity is built.
 */
package com.wellatro.beauty.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.push.GetuiPushReceiver;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;

import unnamed.AccountManager;
import unnamed.ChannelInfo;
import unnamed.ChannelSubscriptions;
import unnamed.CityStore;

/** The reading history, the pushed news and the city picker. */
public class HistoryPushCityTest extends ServerTest {

    private final ChannelSubscriptions store = AccountManager.getInstance().getChannelStore();
    /**
     * Read when the test instance is built; JUnit builds a new instance for each test, so this is
     * the list as it was before the current test.
     */
    private final LinkedList<ChannelInfo> saved = store.getChannels();

    @After
    public void restoreChannels() {
        store.setChannels(saved);
    }

    private static ListView list(android.app.Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    private void read(String docId) throws Exception {
        // The reader is started directly with source_type 0, as a plain open.
        Intent intent = new Intent().putExtra("docid", docId).putExtra("source_type", 0);
        Robolectric.buildActivity(NewsActivity.class, intent).setup();
        waitForRequests();
    }

    @Test
    public void historyListsTheArticlesReadNewestFirstAndOpensOne() throws Exception {
        read("d100");
        read("d200");
        ReadingHistoryActivity a = Robolectric.buildActivity(ReadingHistoryActivity.class).setup().get();
        ListView list = list(a);
        assertEquals(2, list.getAdapter().getCount());
        // Column 2 of the history cursor holds the title; d200, read last, comes first.
        assertEquals("New tram line", ((Cursor) list.getAdapter().getItem(0)).getString(2));
        assertEquals("Transit Weekly", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(android.R.id.text2)).getText().toString());

        // Position 1 is d100, the older visit; it opens with source_type 14 and an index equal to
        // the clicked position.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("d100", open.getStringExtra("docid"));
        assertEquals(14, open.getIntExtra("source_type", -1));
        assertEquals(1, open.getIntExtra("index", -1));
    }

    @Test
    public void pushesAreNotifiedBadgedAndListedNewestFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both pushes go straight to the receiver, as the push service would deliver them.
        new GetuiPushReceiver().onReceive(app, new Intent().putExtra("docid", "fav1").putExtra("title", "Spring skin care"));
        new GetuiPushReceiver().onReceive(app, new Intent().putExtra("docid", "fav2").putExtra("title", "Summer hair tips"));
        // The notification id is the docid's hashCode, so each push gets its own notification, and
        // its content intent carries that docid.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("fav2".hashCode());
        assertEquals("fav2", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("docid"));

        NavibarHomeActivity home = AccountProfileTest.home();
        home.findViewById(R.id.nav_profile).performClick();
        // Unread pushes light the badge on the profile tab.
        assertEquals(View.VISIBLE, home.findViewById(R.id.push_badge).getVisibility());
        home.findViewById(R.id.message).performClick();
        PushNewsListActivity a = Robolectric.buildActivity(PushNewsListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = list(a);
        assertEquals(2, list.getAdapter().getCount());
        // The list's items are plain title strings, newest push first.
        assertEquals("Summer hair tips", list.getAdapter().getItem(0));
        // Position 1 is the older push, so fav1 opens.
        list.performItemClick(null, 1, 0);
        assertEquals("fav1", shadowOf(a).getNextStartedActivity().getStringExtra("docid"));
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
        // A fresh look at the home screen shows the badge cleared once the list has been seen.
        assertEquals(View.GONE, AccountProfileTest.home().findViewById(R.id.push_badge).getVisibility());
    }

    @Test
    public void cityPickerGreysTheLocalCityFiltersAndPicksAnother() throws Exception {
        ChannelInfo local = new ChannelInfo();
        local.name = "Shenzhen";
        local.type = "local";
        // The local city becomes the account's only channel, which is what the picker compares its
        // rows against.
        store.setChannels(new LinkedList<ChannelInfo>());
        store.getChannels().add(local);
        ResetCityActivity a = Robolectric.buildActivity(ResetCityActivity.class).setup().get();
        ListView list = list(a);
        // Row 0 is a province header; rows 2 and 3 are cities under it.
        assertEquals("Guangdong", CityStore.fromCursor((Cursor) list.getAdapter().getItem(0)).province);
        TextView shenzhen = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.text_view);
        TextView zhuhai = (TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.text_view);
        // The current local city is drawn in gray_6, while another city keeps gray_1.
        assertEquals(a.getResources().getColor(R.color.text_color_gray_6), shenzhen.getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.text_color_gray_1), zhuhai.getCurrentTextColor());
        // A tap on the current city does nothing, so the picker stays open.
        list.performItemClick(null, 2, 0);
        assertEquals(false, a.isFinishing());

        ResetCityActivity.getSearchInput(a).setText("ning");
        // The filter runs off the main thread, so the test waits up to 15000 ms for the single
        // match.
        idleUntil(15000, () -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(a.isFinishing());
        // Picking a city replaces the local channel, so the list still holds one channel, now the
        // new city.
        assertEquals(1, store.getChannels().size());
        assertEquals("Ningbo", store.getChannels().get(0).name);
    }
}
