/*
 * Tests the app's start: the launcher's splash ad and what a tap on it opens for each ad type,
 * guest login and its failure, the home's channel tabs and news pages, and push offers. It also
 * covers the share mask, night mode, the update dialog and clearing the reading history after
 * another sign-in. AD keeps the default splash ad, and resetAd() restores it after each test
 * because tapAd replaces it. startHome() signs in as a guest and binds the offline download
 * service before it builds the home. loginChoice() is public and is used by the guide tests too.
 */
package com.wellatro.beauty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.push.GetuiPushReceiver;
import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.guide.UserGuideActivity;
import com.wellatro.beauty.ui.lists.ContentListActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;
import com.wellatro.beauty.ui.navibar.PagerSlidingTabStrip;
import com.wellatro.beauty.ui.offline.OfflineDownloadService;
import com.wellatro.beauty.ui.settings.ReadingHistoryActivity;
import com.wellatro.beauty.ui.widgets.NewsListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.ads.AdTracker;
import unnamed.AccountManager;
import unnamed.ApiRequest;
import unnamed.AppState;
import unnamed.CardData;
import unnamed.GuestLoginTask;
import unnamed.ListItem;
import unnamed.NewsItem;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ReadingHistoryMapper;

/** The start of the app: the splash ad, the guest login, the home's channel tabs and what the home does on opening. */
public class StartTest extends ServerTest {

    /**
     * Read once when the class loads, before any test replaces the ad.
     */
    static final String AD = AdTracker.splashAd;

    @After
    public void resetAd() {
        // Restores the default, so an ad set by tapAd does not reach later tests.
        AdTracker.splashAd = AD;
    }

    /** The launcher, past its splash ad: the login choices. */
    public static UserGuideActivity loginChoice() {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        // Skipping posts the switch to the login choices, so the main looper is idled before
        // returning.
        guide.findViewById(R.id.splash_skip).performClick();
        ShadowLooper.idleMainLooper();
        return guide;
    }

    /**
     * Sets the ad JSON before the launcher is built, so the splash shows that ad. It taps the
     * title's parent, the ad area, and returns the intent started, or null if the tap started
     * nothing.
     */
    static Intent tapAd(String json) {
        AdTracker.splashAd = json;
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        ((View) guide.findViewById(R.id.splash_title).getParent()).performClick();
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void splashAdOpensItsPageAndSkipGoesToTheLoginChoice() {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        // The default ad opens its URL in the web view and carries a card with ad id 7 and a
        // positive "cid". It also records a "7 click" report.
        assertEquals("Spring sale", ((TextView) guide.findViewById(R.id.splash_title)).getText().toString());
        ((View) guide.findViewById(R.id.splash_title).getParent()).performClick();
        Intent web = shadowOf(guide).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://ads.example/sale", web.getStringExtra("url"));
        assertEquals(7, ((CardData) web.getBundleExtra("result").getSerializable("card")).adId);
        assertTrue(web.getLongExtra("cid", 0) > 0);
        assertTrue(AdTracker.reports.contains("7 click"));

        guide.findViewById(R.id.splash_skip).performClick();
        ShadowLooper.idleMainLooper();
        // Skipping removes the splash views and shows the login choices.
        assertNull(guide.findViewById(R.id.splash_title));
        assertTrue(guide.findViewById(R.id.tv_guest_login).isShown());
    }

    @Test
    public void channelAndArticleAdsOpenTheirScreensAndOtherTypesNothing() {
        // Ad type 1 opens a channel's content list, type 2 opens an article by docid, and type 3
        // starts nothing even though it has a URL.
        Intent channel = tapAd("{adid:8,adtype:1,channelid:c2,channelname:Finance,channeltype:0}");
        assertEquals(ContentListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("c2", channel.getStringExtra("channelid"));
        assertEquals("Finance", channel.getStringExtra("channelname"));
        Intent article = tapAd("{adid:9,adtype:2,docid:n1}");
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n1", article.getStringExtra("docid"));
        assertNull(tapAd("{adid:10,adtype:3,url:'http://ads.example/x'}"));
    }

    @Test
    public void guestLoginGoesToTheHome() throws Exception {
        UserGuideActivity guide = loginChoice();
        guide.findViewById(R.id.tv_guest_login).performClick();
        waitForRequests();
        // A guest account's user name starts with "HG_".
        assertTrue(AccountManager.getInstance().getAccount().userName.startsWith("HG_"));
        // The first intent is the guide's role picker. It is read only to reach the home's intent
        // behind it.
        shadowOf(guide).getNextStartedActivity(); // the guide's role picker, over the home
        assertEquals(NavibarHomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void failedGuestLoginSaysSoAndStays() throws Exception {
        // The unreachable address is set before the launcher is built. The login then fails with a
        // toast, starts nothing and leaves the launcher open.
        PreferenceStore.putString(ApiRequest.SERVER_ADDRESS, "http://127.0.0.1:1/api/");
        UserGuideActivity guide = loginChoice();
        guide.findViewById(R.id.tv_guest_login).performClick();
        waitForRequests();
        assertEquals(guide.getString(R.string.account_request_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
    }

    /**
     * Picks the pager child whose left edge is the current item times the pager's width. Item 2 in
     * a 480-pixel pager is the child at 960. If several match, the last one wins.
     */
    static NewsListView pageOf(ViewPager pager) {
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                page = pager.getChildAt(i);
            }
        }
        return (NewsListView) page.findViewById(R.id.newsList);
    }

    static String channelOf(ViewPager pager) {
        return NewsListView.getChannelId(pageOf(pager));
    }

    /** The home as the app starts it after a guest login, with the profile's service bound. */
    ActivityController<NavibarHomeActivity> startHome() throws Exception {
        new GuestLoginTask(null).startLogin(false);
        waitForRequests();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OfflineDownloadService.class),
                Robolectric.setupService(OfflineDownloadService.class).onBind(null));
        ActivityController<NavibarHomeActivity> c = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        waitForRequests();
        return c;
    }

    @Test
    public void homeShowsTheSubscribedChannelsAsTabsOfTheirNewsLists() throws Exception {
        ActivityController<NavibarHomeActivity> c = startHome();
        NavibarHomeActivity home = c.get();
        ViewGroup tabs = PagerSlidingTabStrip.getTabsContainer((PagerSlidingTabStrip) home.findViewById(R.id.tabs));
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Five tabs, one for each subscription, with Sports second. Clicking the tab at index 2
        // moves the pager to item 2, whose list shows c2.
        assertEquals(5, tabs.getChildCount());
        assertEquals("Sports", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("c2", channelOf(pager));

        // openChannel starts the home again. Passing that intent to the running home moves the
        // pager to c4.
        NavibarHomeActivity.openChannel(home, "c4", false);
        c.newIntent(shadowOf(home).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals("c4", channelOf(pager));

        // The profile entry shows the profile and hides the pager.
        home.findViewById(R.id.nav_profile).performClick();
        assertTrue(home.findViewById(R.id.profile_name).isShown());
        assertFalse(home.findViewById(R.id.pager).isShown());
    }

    /** The home opens on a page of news; back from the reader, the page shows the row read. */
    @Test
    public void homeOpensOnNewsAndBackFromTheReaderShowsTheRowRead() throws Exception {
        ActivityController<NavibarHomeActivity> c = startHome();
        ViewPager pager = (ViewPager) c.get().findViewById(R.id.pager);
        // The first page opens with three news items.
        assertEquals(3, pageOf(pager).getCurrentCount());
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ListView lv = pageOf(pager).getRefreshableView();
        // Builds the view of adapter item 19 and clicks it at list position 20 with id 19, one row
        // further down the list view than its adapter index.
        View row = NewsListView.getAdapter(pageOf(pager)).getView(19, null, lv);
        lv.performItemClick(row, 20, 19);
        // Opens the reader from the started intent and leaves it at once. Pausing and resuming the
        // home then lets it select the row read, and it resets the stored read index to -1.
        Robolectric.buildActivity(NewsActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup().get()
                .onBackPressed();
        waitForRequests();
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        assertSame(((ListItem) row.getTag()).data, ((ListItem) lv.getSelectedItem()).data);
        assertEquals(-1, AppState.getInstance().lastReadIndex);

        // a reader opened from the reading history leaves the page where it was
        c.get().findViewById(R.id.history).performClick();
        ReadingHistoryActivity history = Robolectric.buildActivity(ReadingHistoryActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup().get();
        ((ListView) history.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Robolectric.buildActivity(NewsActivity.class, shadowOf(history).getNextStartedActivity()).setup().get()
                .onBackPressed();
        waitForRequests();
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        assertSame(((ListItem) row.getTag()).data, ((ListItem) lv.getSelectedItem()).data);
    }

    @Test
    public void homeOffersThePushedArticleAndHidesItsMaskBackFromSharing() throws Exception {
        NavibarHomeActivity home = startHome().get();
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification under the id the push is expected to clear, "n1".hashCode(); the
        // count of zero later shows it was cancelled.
        nm.notify("n1".hashCode(), new Notification());
        // A push with a docid offers its title in a dialog. Accepting opens the article with
        // source type 10.
        new GetuiPushReceiver().onReceive(home, new Intent().putExtra("docid", "n1").putExtra("title", "Storm"));
        ShadowLooper.idleMainLooper();
        AlertDialog push = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storm", shadowOf(push).getMessage().toString());
        push.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n1", open.getStringExtra("docid"));
        assertEquals(10, open.getIntExtra("source_type", 0));
        assertEquals(0, shadowOf(nm).size());
        assertFalse(push.isShowing());
        // A push with no docid is turned down with the negative button. The dialog closes and
        // nothing is started.
        new GetuiPushReceiver().onReceive(home, new Intent().putExtra("title", "Notice"));
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        NewsItem item = new NewsItem();
        item.docId = "n1";
        // Sharing shows the mask over the home. An OK result from the share screen hides it again.
        NewsListView.shareClicked((NewsListView) home.findViewById(R.id.newsList), item);
        waitForRequests();
        assertEquals(View.VISIBLE, home.maskView.getVisibility());
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(View.GONE, home.maskView.getVisibility());
        // Toggling night mode sets the application's flag and destroys the home.
        home.toggleNightMode();
        ShadowLooper.idleMainLooper();
        assertTrue(HipuApplication.getInstance().nightMode);
        assertTrue(home.isDestroyed());
    }

    @Test
    public void updateIsOfferedOnTheFirstStartAndWhenAsked() throws Exception {
        // The first start offers the update with its version message. A second home offers nothing
        // until the CHECK_UPDATE flag is set. It then shows the dialog and clears the flag.
        startHome();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version 1.1: Night mode in the reader", shadowOf(update).getMessage().toString());
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        waitForRequests();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        PreferenceStore.putFlag(PreferenceKey.CHECK_UPDATE, true);
        Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        waitForRequests();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(PreferenceStore.getBoolean(PreferenceKey.CHECK_UPDATE, false));
    }

    @Test
    public void homeClearsTheReadingHistoryAfterAnotherUserSignedIn() throws Exception {
        ActivityController<NavibarHomeActivity> c = startHome();
        NewsItem read = new NewsItem();
        read.docId = "n1";
        read.title = "Storm";
        ReadingHistoryMapper.add(read);
        assertEquals(1, ReadingHistoryMapper.query().getCount());
        // With needRefresh set, resuming the home clears the reading history off the main thread.
        // idleUntil waits up to 5000 ms for the count to reach 0, and the flag is then cleared.
        HipuApplication.getInstance().needRefresh = true; // as the profile's login sets it for a new user
        c.pause().resume();
        idleUntil(5000, () -> ReadingHistoryMapper.query().getCount() == 0);
        assertEquals(0, ReadingHistoryMapper.query().getCount());
        assertFalse(HipuApplication.getInstance().needRefresh);
    }
}
