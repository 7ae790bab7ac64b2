/*
 * Drives the offline-download screen and its background service against the test server, checking
 * which channels are ticked, what gets cached, the progress shown and the toasts. setUp seeds
 * three channels and resets the offline settings. It then creates one service instance and
 * registers its binder, so a bind from the screen or from the home reaches that same instance.
 * Each test ticks rows through the list adapter and presses download. runStartedService then hands
 * the queued start intent to the service and waits until getState returns 0. Results are read back
 * from the cached document files, the serialized settings file and the alarm schedule.
 */
package com.wellatro.beauty.ui.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;
import com.wellatro.beauty.ui.widgets.OfflineProgressView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.LinkedList;

import unnamed.AccountManager;
import unnamed.CacheUtil;
import unnamed.ChannelInfo;
import unnamed.ImageUrlUtil;
import unnamed.OfflineSettings;
import unnamed.PreferenceStore;

public class OfflineDownloadTest extends ServerTest {

    private Application app;
    private ServiceController<OfflineDownloadService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The list puts the whole-feed row at position 0, so these channels appear at positions 1
        // to 3 (c0 at 1, c1 at 2, c2 at 3); the tests pick rows by those positions.
        LinkedList<ChannelInfo> channels = new LinkedList<ChannelInfo>();
        channels.add(channel("c0", "Headlines"));
        channels.add(channel("c1", "Sports"));
        channels.add(channel("c2", "Finance"));
        AccountManager.getInstance().getChannelStore().setChannels(channels);
        // OfflineSettings is reached through getInstance, so its ticks and progress would
        // otherwise carry over from one test into the next.
        OfflineSettings.getInstance().reset();
        // Android would create the service on the first bind or start; here the test does.
        service = Robolectric.buildService(OfflineDownloadService.class).create();
        // With this binder registered, the screen's bind and the later startCommand act on the
        // same object, so service.get() in the tests sees the run the screen asked for.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OfflineDownloadService.class), service.get().onBind(null));
    }

    private static ChannelInfo channel(String id, String name) {
        ChannelInfo c = new ChannelInfo();
        c.id = id;
        c.name = name;
        return c;
    }

    private ActivityController<OfflineDownloadActivity> open() {
        // setup runs the activity through create, start and resume; idling the main looper lets
        // work it posted fill the list before the test reads it.
        ActivityController<OfflineDownloadActivity> c = Robolectric.buildActivity(OfflineDownloadActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** The list's row at the position, as the list shows it now. */
    private static View row(OfflineDownloadActivity a, int position, int id) {
        ListView list = (ListView) a.findViewById(R.id.offline_list);
        // Passing null as the recycled view makes the adapter build a fresh row each call, so a
        // row read after a click reflects the adapter's current items rather than an earlier view.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private static String text(OfflineDownloadActivity a, int position, int id) {
        return ((TextView) row(a, position, id)).getText().toString();
    }

    /** Starts the service as Android would for the screen's start request, and waits for the run. */
    private void runStartedService() throws Exception {
        // Robolectric queues start requests instead of running them; the test takes the next one,
        // checks it targets the service, and delivers it itself with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OfflineDownloadService.class.getName(), started.getComponent().getClassName());
        service.withIntent(started).startCommand(0, 1);
        // The service must have moved to the foreground with notification id 1 as soon as the
        // command arrives.
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        // Polls with a limit of 10000 for getState to return 0; the assert after it fails the test
        // if the limit ran out first.
        idleUntil(10000, () -> service.get().getState() == 0);
        assertEquals(0, service.get().getState());
    }

    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi one; the auto-run test leaves this out so
        // that its run sees no Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void listShowsWholeFeedThenChannelsAndKeepsTicks() throws Exception {
        ActivityController<OfflineDownloadActivity> c = open();
        OfflineDownloadActivity a = c.get();
        ListView list = (ListView) a.findViewById(R.id.offline_list);
        // Four rows: the whole-feed row plus the three seeded channels.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.offline_whole_feed), text(a, 0, R.id.title));
        assertEquals("Sports", text(a, 2, R.id.title));
        // By default the whole feed starts ticked and the channels start unticked.
        assertTrue(a.offlineItems.get(0).selected);
        assertFalse(a.offlineItems.get(2).selected);

        // Clicking the tick box of position 2 ticks c1 in the activity's own item list.
        row(a, 2, R.id.selected).performClick();
        assertTrue(a.offlineItems.get(2).selected);
        // The ticks are checked in the file under the cache path only after the screen has gone
        // through pause, stop and destroy; the file is read back with Java object serialization.
        c.pause().stop().destroy();

        ObjectInputStream in = new ObjectInputStream(new FileInputStream(ImageUrlUtil.getCachePath() + "/offline"));
        OfflineSettings kept = (OfflineSettings) in.readObject();
        in.close();
        assertTrue(kept.findItem("c1").selected);
        assertFalse(kept.findItem("c0").selected);
        // A newly opened screen must show c1 ticked again.
        assertTrue(open().get().offlineItems.get(2).selected);
    }

    @Test
    public void downloadNowFetchesTickedChannelsWithImagesAndShowsProgress() throws Exception {
        onWifi();
        OfflineDownloadActivity a = open().get();
        // Together with the whole feed, which is ticked by default, two sources are now selected.
        row(a, 1, R.id.selected).performClick();   // Headlines (c0)

        a.findViewById(R.id.offline_download_now).performClick();
        // While the run is pending, the button stays disabled so that a second run can't be
        // requested.
        assertFalse(a.findViewById(R.id.offline_download_now).isEnabled());
        runStartedService();

        // Whole feed n1..n3 and Headlines n3, n4: articles and their images are kept.
        for (String doc : new String[]{"n1", "n2", "n3", "n4"}) {
            assertTrue(doc, CacheUtil.getDocFile(doc).exists());
        }
        assertFalse(CacheUtil.getDocFile("n5").exists());
        // Cached images are found by the path getCachePath derives from the image URL.
        assertTrue(new File(ImageUrlUtil.getCachePath(server.getAddress() + "offline/img/cup.jpg", 0)).exists());
        assertEquals("100%", text(a, 1, R.id.progresstext));
        // Sports (position 2) was not ticked, so its row shows no progress at all, not 0%.
        assertEquals("", text(a, 2, R.id.progresstext));
        assertEquals("100%", ((TextView) a.findViewById(R.id.offline_total)).getText().toString());
        assertEquals(app.getString(R.string.offline_done), ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.offline_download_now).isEnabled());
    }

    @Test
    public void downloadGoesOnAfterLeavingTheScreenAndTheProfileShowsTheTotal() throws Exception {
        ActivityController<OfflineDownloadActivity> c = open();
        OfflineDownloadActivity a = c.get();
        // The whole feed is still ticked by default, so this run covers it and Finance.
        row(a, 3, R.id.selected).performClick();  // Finance (c2)
        a.findViewById(R.id.offline_download_now).performClick();
        // The screen is destroyed before the service gets its start command, so the run must
        // finish with no activity showing.
        c.pause().stop().destroy();
        // The home is opened before the run so that its small progress view can pick up the total
        // as the run ends.
        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class).setup().get();
        runStartedService();

        assertTrue(CacheUtil.getDocFile("n6").exists());
        // Progress is kept per channel in the shared settings and reaches 100 for a finished
        // channel.
        assertEquals(100, OfflineSettings.getInstance().findItem("c2").progress);
        assertEquals(100, ((OfflineProgressView) home.findViewById(R.id.progress_small)).getProgress());
        assertNotEquals(app.getString(R.string.connect_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagesMissingOnTheServerEndTheRunInPart() throws Exception {
        onWifi();
        OfflineDownloadActivity a = open().get();
        row(a, 3, R.id.selected).performClick();  // Finance (c2): storm.jpg is there, gone.jpg is not
        a.findViewById(R.id.offline_download_now).performClick();
        runStartedService();

        assertTrue(new File(ImageUrlUtil.getCachePath(server.getAddress() + "offline/img/storm.jpg", 0)).exists());
        // One image of Finance is absent on the server, so the toast is the partial-result text
        // followed by a count of failed images; the whole string is compared literally.
        assertEquals(app.getString(R.string.offline_partial) + ", 1张图片下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoTimeIsKeptAndAnAutoRunWithoutWifiIsCancelled() throws Exception {
        OfflineDownloadActivity a = open().get();
        // Tapping the time row opens a time-picker dialog that the activity keeps in timeDialog.
        a.findViewById(R.id.offline_time).performClick();
        AlertDialog dialog = a.timeDialog;
        assertTrue(dialog.isShowing());
        TimePicker picker = (TimePicker) shadowOf(dialog).getView();
        picker.setHour(9);
        picker.setMinute(5);
        // timeText follows the picker as it changes, before confirmation, as hour and minute
        // joined by a colon with no zero padding: 9 and 5 give "9:5".
        assertEquals("9:5", a.timeText);
        // Confirming stores the time under AUTO_TIME, shows it on the row and schedules the alarm.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9:5", PreferenceStore.getString(OfflineDownloadActivity.AUTO_TIME, null));
        assertEquals("9:5", ((TextView) a.findViewById(R.id.offline_time)).getText().toString());

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        // The alarm repeats once a day, and its pending intent starts the service with the boolean
        // extra auto set.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent auto = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(auto.getBooleanExtra("auto", false));

        // The alarm fires on a mobile network.
        shadowOf(app).clearStartedServices();
        app.startService(auto);
        runStartedService();
        // With no Wi-Fi, an automatic run ends with this literal toast and caches nothing.
        assertEquals("自动离线下载时没有WIFI，下载取消", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtil.getDocFile("n1").exists());
    }
}
