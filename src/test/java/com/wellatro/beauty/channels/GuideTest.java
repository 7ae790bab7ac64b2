/*
 * Tests the first-run guide reached from the launcher's login choices. It covers the role-based
 * channel picker across its pages, the picker's back dialog and a failed load, and the tag screen
 * with its gear animation and retries. step() signs in with a chosen option and checks that the
 * launcher started two activities in turn: the guide step, then the home. Delays are driven by
 * advancing the main looper with idleFor, so animations and posted starts run without real
 * waiting.
 */
package com.wellatro.beauty.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.StartTest;
import com.wellatro.beauty.ui.guide.GuideGearAnimation;
import com.wellatro.beauty.ui.guide.GuideWeiboTagsActivity;
import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;
import com.wellatro.beauty.ui.guide.UserGuideActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class GuideTest extends ChannelTestBase {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Signs in by a choice of the launcher, which goes on to a step of the guide over the home. */
    private Intent step(int choice, Class<?> step) throws Exception {
        // Shares the launcher setup of the start tests, already past the splash ad.
        UserGuideActivity guide = StartTest.loginChoice();
        guide.findViewById(choice).performClick();
        waitForRequests();
        // The starts after sign-in are posted to the main looper, so 300 ms are advanced before
        // the intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The guide step is read first and the home second: the order the launcher started them
        // in.
        Intent next = nextStarted(guide);
        assertEquals(step.getName(), next.getComponent().getClassName());
        assertEquals(NavibarHomeActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        return next;
    }

    /** The role picker, after the first sign-in as a guest. */
    private Intent roles() throws Exception {
        // A guest's first sign-in leads to the role picker.
        return step(R.id.tv_guest_login, PickChannelByRoleActivity.class);
    }

    private PickChannelByRoleActivity openRoles(Intent roles) throws Exception {
        PickChannelByRoleActivity a = Robolectric.buildActivity(PickChannelByRoleActivity.class, roles).setup().get();
        waitForRequests();
        return a;
    }

    private Intent weiboTags() throws Exception {
        // This login choice leads to the tag screen instead of the role picker.
        return step(R.id.tv_weibo_login, GuideWeiboTagsActivity.class);
    }

    @Test
    public void pickChannelsOverThePagesAndSave() throws Exception {
        syncFromServer();
        PickChannelByRoleActivity a = openRoles(roles());
        GridView grid = PickChannelByRoleActivity.getChannelGrid(a);
        // Page one of seven is shown, and "done" stays disabled until a channel is ticked.
        assertEquals(8, grid.getAdapter().getCount()); // the first role offers 9
        assertEquals("1/7", ((TextView) a.findViewById(R.id.page_indicator)).getText().toString());
        assertFalse(a.findViewById(R.id.btn_done).isEnabled());
        // The role list becomes visible after a second of animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.role_list).getVisibility());

        // Ticking a cell shows its selected mark in place of its name and enables "done".
        click(grid, 0); // Games (c9)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View cell = grid.getChildAt(0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_channel_selected).getVisibility());
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.tv_channel_name).getVisibility());
        assertTrue(a.findViewById(R.id.btn_done).isEnabled());

        // "next" moves to page 2 of 7, which offers six channels. The grid is fetched again
        // because it changed with the page.
        a.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2/7", ((TextView) a.findViewById(R.id.page_indicator)).getText().toString());
        grid = PickChannelByRoleActivity.getChannelGrid(a);
        assertEquals(6, grid.getAdapter().getCount());
        click(grid, 0); // Technology (c3), already subscribed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(grid, 3); // Startups (c23)

        // "done" subscribes the ticked channels. Clearing the store and syncing shows the server
        // also holds c9 and c23.
        a.findViewById(R.id.btn_done).performClick();
        waitForRequests();
        assertTrue(a.isFinishing());
        assertTrue(storeIds().containsAll(java.util.Arrays.asList("c9", "c23")));
        AccountManager().getChannelStore().getChannels().clear();
        syncFromServer();
        assertTrue(storeIds().containsAll(java.util.Arrays.asList("c9", "c23")));
    }

    /**
     * Shorthand for the account manager instance. Its name matches the class's, so the test reads
     * as if it were the class.
     */
    private static unnamed.AccountManager AccountManager() {
        return unnamed.AccountManager.getInstance();
    }

    @Test
    public void backAsksWhetherToGiveUp() throws Exception {
        PickChannelByRoleActivity a = openRoles(roles());
        // Back opens a dialog. Its positive button continues the guide and its negative button
        // closes it.
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // continue
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rolesThatFailToLoadCloseTheGuide() throws Exception {
        // The picker's intent is taken while the server is up. Only the picker's own request then
        // meets the unreachable address, and it fails with a toast and closes the picker.
        Intent roles = roles();
        serverDown();
        PickChannelByRoleActivity a = openRoles(roles);
        assertEquals(text(R.string.toast_request_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void weiboTagsSpinTheGearThenShowTheGuideChannels() throws Exception {
        GuideWeiboTagsActivity a = Robolectric.buildActivity(GuideWeiboTagsActivity.class, weiboTags()).setup().get();
        GuideGearAnimation gear = a.findViewById(R.id.gear);
        // After 100 ms the gear has turned away from angle 0, so its animation started before the
        // channels loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotEquals(0, GuideGearAnimation.getAngle(gear));
        waitForRequests();
        assertTrue(a.channelsLoaded);
        // Two more seconds stop the gear and show the six tags.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(gear.running);
        ListView tags = a.findViewById(R.id.tag_list);
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(6, tags.getAdapter().getCount());
    }

    @Test
    public void weiboTagsRetryWhileRetriesAreLeftThenGiveUp() throws Exception {
        Intent tags = weiboTags();
        // The server goes down only after sign-in, so only the tag screen's requests fail. The
        // retry count runs down to 0, nothing loads, and after two seconds the screen finishes
        // with no result data and a failure toast.
        serverDown();
        GuideWeiboTagsActivity a = Robolectric.buildActivity(GuideWeiboTagsActivity.class, tags).setup().get();
        waitForRequests();
        assertEquals(0, a.retryCount); // three retries were made
        assertFalse(a.channelsLoaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(a.resultData);
        assertTrue(a.isFinishing());
        assertEquals(text(R.string.toast_request_failed), ShadowToast.getTextOfLatestToast());
    }
}
