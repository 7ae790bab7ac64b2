/*
 * Drives the channel-group screens against the test server: creating a group from ticked channels,
 * editing and deleting it, searching for a channel to add, and saving a preset group that has no
 * members. Each test first syncs the server's subscriptions (c0 to c4) into the emptied local
 * store. It then builds an activity, clicks rows through the base class's click helper and waits
 * for the requests before it reads the store. Once a group is made, the tests expect it at store
 * index 1, just after c0, which is why they read it with group(1).
 */
package com.wellatro.beauty.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.navibar.ChannelGroupCreateActivity;
import com.wellatro.beauty.ui.navibar.ChannelGroupEditActivity;
import com.wellatro.beauty.ui.navibar.SearchChannelForGroupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.AccountManager;
import unnamed.ApiRequest;
import unnamed.ChannelGroup;
import unnamed.ChannelInfo;
import unnamed.PreferenceStore;

public class ChannelGroupTest extends ChannelTestBase {

    /**
     * Looks up a color resource in the running application, so the confirm button's text color can
     * be compared with it.
     */
    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /**
     * Casts the store entry at the index to a group, so a ClassCastException follows if a plain
     * channel sits there. Call it only once a group has been made at that index.
     */
    private ChannelGroup group(int index) {
        return (ChannelGroup) AccountManager.getInstance().getChannelStore().getChannels().get(index);
    }

    /**
     * Makes a group through the create screen: it types the name, ticks the given rows and
     * confirms. Row 0 is the search row, so rows 2 and 3 tick c1 and c2. It waits for the save
     * request, so the store already holds the group when it returns.
     */
    private ChannelGroupCreateActivity createGroup(String name, int... rows) throws Exception {
        ChannelGroupCreateActivity a = Robolectric.buildActivity(ChannelGroupCreateActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.group_name)).setText(name);
        ListView list = a.findViewById(R.id.channel_list);
        for (int row : rows) {
            click(list, row);
        }
        a.findViewById(R.id.btn_confirm).performClick();
        waitForRequests();
        return a;
    }

    @Test
    public void createCapsTheNameAndSavesTheTickedChannels() throws Exception {
        syncFromServer();
        ChannelGroupCreateActivity a = Robolectric.buildActivity(ChannelGroupCreateActivity.class).setup().get();
        EditText name = a.findViewById(R.id.group_name);
        TextView confirm = a.findViewById(R.id.btn_confirm);
        // With no name typed, the confirm text uses color c14; once a name is set it turns c1.
        assertEquals(color(R.color.c14), confirm.getCurrentTextColor());
        a.findViewById(R.id.btn_confirm).performClick(); // an empty name is not saved
        // A running count of zero shows the empty-name confirm started no save request.
        assertEquals(0, ApiRequest.getRunningCount());
        // The name is capped at twelve units. A CJK character counts as one unit, so thirteen
        // characters are cut to the first twelve.
        name.setText("一二三四五六七八九十甲乙丙");
        assertEquals("一二三四五六七八九十甲乙", name.getText().toString());
        name.setText("Ball games and more of them");
        // An ASCII character counts as half a unit, so 24 of them fit: "Ball games and more of t"
        // is exactly 24 characters.
        assertEquals("Ball games and more of t", name.getText().toString()); // ASCII counts half
        name.setText("Reading");
        assertEquals(color(R.color.c1), confirm.getCurrentTextColor());

        ListView list = a.findViewById(R.id.channel_list);
        // With the search row at 0, rows 2 and 3 are c1 and c2.
        click(list, 2); // rows: search, c0, c1, ...
        click(list, 3);
        assertEquals("2 channels", ((TextView) a.findViewById(R.id.picked_count)).getText().toString());
        a.findViewById(R.id.btn_confirm).performClick();
        waitForRequests();
        assertTrue(a.isFinishing());
        // The group takes its first member's place. c0 c1 c2 c3 c4 becomes c0, group, c3, c4: the
        // ticked channels leave the top-level list, and the group lands at index 1.
        ChannelGroup saved = group(1);
        assertEquals("Reading", saved.name);
        assertEquals("c1", saved.channels.get(0).id);
        assertEquals(Arrays.asList("c0", saved.id, "c3", "c4"), storeIds());
    }

    @Test
    public void editMovesMembersRenamesAndSaves() throws Exception {
        syncFromServer();
        // Builds a group of c1 and c2 at index 1 for the edit screen to load.
        createGroup("Money", 2, 3);
        String id = group(1).id;
        // The edit screen finds the group to show by the "groupid" extra.
        Intent intent = new Intent().putExtra("groupid", id);
        ChannelGroupEditActivity a = Robolectric.buildActivity(ChannelGroupEditActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.channel_list);
        // header, members c1 c2, the divider, then c0 c3 c4
        click(list, 1); // c1 leaves the group, to the top of the others
        // After the first click, the rows read header, c2, divider, c1, c0, c3, c4, so row 5 is
        // c3.
        click(list, 5); // c3 joins it
        ((EditText) a.findViewById(R.id.group_name)).setText("Markets");
        a.findViewById(R.id.btn_confirm).performClick();
        waitForRequests();
        assertTrue(a.isFinishing());
        assertEquals("Markets", group(1).name);
        // The saved members keep the on-screen order: c2 stays first and c3 joins after it.
        assertEquals("c2", group(1).channels.get(0).id);
        assertEquals("c3", group(1).channels.get(1).id);
    }

    @Test
    public void deleteDropsTheGroupAndAFailedDeleteSaysSo() throws Exception {
        syncFromServer();
        createGroup("Money", 2, 3);
        String id = group(1).id;
        ChannelGroupEditActivity a = Robolectric.buildActivity(ChannelGroupEditActivity.class,
            new Intent().putExtra("groupid", id)).setup().get();
        a.findViewById(R.id.btn_delete).performClick();
        waitForRequests();
        assertTrue(a.isFinishing());
        // The delete removes the group from the store and does not put its members back among the
        // subscribed channels. It also marks the store's channels dirty.
        assertFalse(storeIds().contains(id));
        ChannelInfo member = new ChannelInfo();
        member.id = "c1";
        assertFalse(AccountManager.getInstance().getChannelStore().containsChannel(member)); // among the others again
        assertTrue(AccountManager.getInstance().channelsDirty);

        // The group g999 is added only to the local store, so the server refuses its delete. The
        // screen then stays open, shows the failure toast and keeps the group.
        ChannelGroup unknown = new ChannelGroup();
        unknown.id = "g999";
        unknown.name = "Old";
        unknown.channels = new java.util.ArrayList<ChannelInfo>();
        AccountManager.getInstance().getChannelStore().addGroup(unknown);
        ChannelGroupEditActivity b = Robolectric.buildActivity(ChannelGroupEditActivity.class,
            new Intent().putExtra("groupid", "g999")).setup().get();
        b.findViewById(R.id.btn_delete).performClick();
        waitForRequests();
        assertFalse(b.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_delete_group_fail),
            ShadowToast.getTextOfLatestToast());
        assertTrue(storeIds().contains("g999"));

        // Clears the last toast, so the assertion below can only see a toast from this second
        // attempt.
        ShadowToast.reset();
        // A path the server answers with 404 shows that an HTTP error gives the same toast as a
        // refused delete.
        PreferenceStore.putString(ApiRequest.SERVER_ADDRESS, server.getAddress() + "none/"); // answers 404
        b.findViewById(R.id.btn_delete).performClick();
        waitForRequests();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_delete_group_fail),
            ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsUnsubscribedMatchesWithACreateHeader() throws Exception {
        syncFromServer();
        SearchChannelForGroupActivity a = Robolectric.buildActivity(SearchChannelForGroupActivity.class).setup().get();
        EditText query = a.findViewById(R.id.search_edit);
        ListView list = a.findViewById(R.id.result_list);
        // A one-letter query shows the hint and one header row for making a channel from the typed
        // text. The results leave out subscribed matches such as c1.
        query.setText("s");
        waitForRequests();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_hint).getVisibility());
        assertEquals(1, list.getHeaderViewsCount());
        // "s" matches Sports (subscribed) and others that are not
        for (Object c : SearchChannelForGroupActivity.getResults(a)) {
            assertFalse("c1".equals(((ChannelInfo) c).id));
        }
        query.setText("football");
        waitForRequests();
        assertEquals(1, SearchChannelForGroupActivity.getResults(a).size());
        // No header is shown when the top result already has the typed name.
        assertEquals(0, list.getHeaderViewsCount()); // the top result has the typed name
        // Clearing the query empties the results and hides the hint at once, without a request.
        query.setText("");
        assertEquals(0, SearchChannelForGroupActivity.getResults(a).size());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.search_hint).getVisibility());

        query.setText("Chess");
        waitForRequests();
        assertEquals(1, list.getHeaderViewsCount());
        // Tapping the header returns the typed text as "channelname" in the result intent.
        click(list, 0); // the header: a channel made from the typed name
        Intent result = org.robolectric.Shadows.shadowOf(a).getResultIntent();
        assertEquals("Chess", result.getStringExtra("channelname"));
    }

    @Test
    public void anEmptiedPresetGroupLeavesTheListAndAnotherChannelOpens() throws Exception {
        syncFromServer();
        // A preset group with no channels is opened in the create screen by its "groupid", which
        // fills in its name.
        ChannelGroup preset = new ChannelGroup();
        preset.id = "g0";
        preset.name = "Mine";
        preset.channels = new java.util.ArrayList<ChannelInfo>();
        AccountManager.getInstance().getChannelStore().addGroup(preset);
        ChannelGroupCreateActivity a = Robolectric.buildActivity(ChannelGroupCreateActivity.class,
            new Intent().putExtra("groupid", "g0")).setup().get();
        assertEquals("Mine", ((EditText) a.findViewById(R.id.group_name)).getText().toString());
        // Confirming with nothing ticked removes the group from the store and starts the first
        // remaining channel, c0.
        a.findViewById(R.id.btn_confirm).performClick();
        waitForRequests();
        assertTrue(a.isFinishing());
        assertFalse(storeIds().contains("g0"));
        assertEquals("c0", nextStarted(a).getStringExtra("channelid"));
    }
}
