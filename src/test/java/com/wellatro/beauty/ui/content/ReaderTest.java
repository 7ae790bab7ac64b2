/*
 * Drives the reader screens, NewsActivity and JokeActivity, under Robolectric against the stub
 * server. Most tests open a reader the way the feed does: a NewsDataSource holding the given items
 * is put in AppState.pendingListLoader before the activity is built. The controller is kept so
 * tests can pause, resume or deliver new intents. Results from child screens come back through
 * receiveResult on the shadow or through a direct onActivityResult call. Effects on the server are
 * read back through the ArticleEndpoints and FeedEndpoints views of the stub server. AppState is
 * app-wide, so its hand-over fields are reset after each test.
 */
package com.wellatro.beauty.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.ui.guide.CommentLoginActivity;
import com.wellatro.beauty.ui.lists.ContentListActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;
import com.wellatro.beauty.ui.widgets.NewsContentRecyclerView;
import com.wellatro.beauty.ui.widgets.NewsListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stub.weibo.WeiboApi;
import stubserver.ArticleEndpoints;
import stubserver.FeedEndpoints;
import unnamed.ApiRequest;
import unnamed.AppState;
import unnamed.Comment;
import unnamed.ListItem;
import unnamed.NewsDataSource;
import unnamed.NewsItem;
import unnamed.PreferenceStore;
import unnamed.ReadTracker;
import unnamed.ShareUtils;

public class ReaderTest extends ServerTest {

    /**
     * Holds the controller of the reader opened last; a second open in the same test replaces it,
     * so pause, resume and newIntent act on that one.
     */
    private ActivityController<? extends BaseContentActivity> controller;

    /** The hand-over fields are app-wide: a test leaves none behind for the next one. */
    @After
    public void clearHandOver() {
        AppState.getInstance().pendingListLoader = null;
        AppState.getInstance().pendingQuestion = null;
        // The dislike test expects 0 here after disliking the item at index 0, so -1 is the value
        // this cleanup uses for no disliked item.
        AppState.getInstance().dislikedIndex = -1;
    }

    /**
     * These tests use display type 1 for articles and 10 for jokes.
     */
    private static NewsItem doc(String docId, int displayType) {
        NewsItem news = new NewsItem();
        news.docId = docId;
        news.displayType = displayType;
        return news;
    }

    /** Opens the reader as the feed does: the list's data source is handed on in AppState. */
    private <T extends BaseContentActivity> T open(Class<T> screen, Intent intent, NewsItem... list)
            throws Exception {
        // Every item given is appended to the source's news list in order, so the first item sits
        // at index 0, matching the "index" extra openNews sends.
        NewsDataSource source = new NewsDataSource(0, new Bundle());
        for (NewsItem news : list) {
            source.getNewsList().add(news);
        }
        // With no items the loader stays null, which matches a reader opened from a browser link
        // or a push rather than from a list.
        AppState.getInstance().pendingListLoader = list.length > 0 ? source : null;
        // The controller is stored before waiting, so even a test whose requests hang can still
        // reach it.
        controller = Robolectric.buildActivity(screen, intent).setup();
        waitForRequests();
        return screen.cast(controller.get());
    }

    private NewsActivity openNews(String docId, NewsItem... list) throws Exception {
        // Channel "c1" is the one the share test later expects on the share screen's intent.
        return open(NewsActivity.class, new Intent().putExtra("docid", docId).putExtra("index", 0)
                .putExtra("source_type", 0).putExtra("channelid", "c1"), list);
    }

    private static NewsContentRecyclerView page(NewsActivity a) {
        // The switcher's current view is the page on screen, so after a move to the next article
        // this returns the new page.
        return (NewsContentRecyclerView) a.viewSwitcher.getCurrentView();
    }

    private static TextView pageText(NewsActivity a, int id) {
        return (TextView) page(a).findViewById(id);
    }

    private static Intent started(Activity a) {
        // Each call consumes one started intent, so successive calls return successive launches
        // and null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    private ArticleEndpoints articles() {
        return ArticleEndpoints.of(server);
    }

    /** The action logs that reached the server for this page (a view, a share, a reading time). */
    private java.util.List<org.json.JSONObject> actions(String page) {
        java.util.List<org.json.JSONObject> out = new java.util.ArrayList<org.json.JSONObject>();
        // Keeps only the action logs whose "page" field matches, preserving the order in which the
        // server received them.
        for (org.json.JSONObject action : FeedEndpoints.of(server).actions) {
            if (page.equals(action.optString("page"))) {
                out.add(action);
            }
        }
        return out;
    }

    @Test
    public void readsTheArticleAndSwipesToTheNextOne() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1), doc("d200", 1));
        assertEquals("River festival opens", pageText(a, R.id.txtNewsTitle).getText().toString());
        assertTrue(pageText(a, R.id.txtNewsContent).getText().toString().startsWith("The river festival"));
        // Moving past the loaded page starts a request through the list's loader, which reports
        // loading until waitForRequests lets it finish.
        a.showNextNews();
        assertTrue(a.newsListLoader.isLoading());
        waitForRequests();
        assertEquals("d200", a.docId);
        assertTrue(pageText(a, R.id.txtNewsContent).getText().toString().startsWith("The new tram line"));
        // Leaving d100 logs a view action for it, and that action carries the reading time under
        // read_ms.
        assertEquals("d100", actions("contentView").get(0).getString("docid"));
        assertTrue(actions("contentView").get(0).has("read_ms"));
        a.goBackOnSwipe();
        assertTrue(a.isFinishing());
    }

    @Test
    public void opensFromABrowserLinkAndGoesHomeOnBack() throws Exception {
        // A browser link carries the doc id in its query. The reader marks such an opening with
        // source type 11, and with no feed behind it, back starts the home screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.example/news?docid=d200"));
        NewsActivity a = open(NewsActivity.class, link);
        assertEquals(11, a.sourceType);
        assertTrue(pageText(a, R.id.txtNewsContent).getText().toString().startsWith("The new tram line"));
        a.onBackPressed();
        assertEquals(NavibarHomeActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void opensFromAPushAndCancelsItsNotification() throws Exception {
        NotificationManager nm = (NotificationManager) HipuApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The push intent names notification 7 and source type 10, so opening the reader must
        // cancel that notification.
        nm.notify(7, new Notification());
        // d200 is recorded as read before the reader opens; the test then checks the server's read
        // list for d200 and expects d100's content to be stored after opening.
        ReadTracker.record(doc("d200", 1));
        ReadTracker.clearNews("d100");
        NewsActivity a = open(NewsActivity.class, new Intent().putExtra("docid", "d100")
                .putExtra("source_type", 10).putExtra("notifyId", 7));
        assertNull(shadowOf(nm).getNotification(7));
        assertTrue(pageText(a, R.id.txtNewsContent).getText().toString().startsWith("The river festival"));
        assertNotNull(ReadTracker.loadNewsContent("d100"));
        assertTrue(articles().reads.contains("d200"));
    }

    @Test
    public void likeAndUnlikeFollowTheServerAndAGuestSeesTheLoginTip() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1));
        a.onLikeClicked(null);
        // The liked flag flips at once, before the server answers; the count is then taken from
        // the server, which gives 5 for d100.
        assertTrue(a.news.liked);
        waitForRequests();
        assertEquals(FeedEndpoints.of(server).likeCount("d100"), a.news.likeCount);
        assertEquals(5, a.news.likeCount);
        assertNotNull(shadowOf(HipuApplication.getInstance()).getLatestPopupWindow());
        // A second click undoes the like on both sides, so the server and the item both fall back
        // to 4.
        a.onLikeClicked(null);
        waitForRequests();
        assertEquals(false, a.news.liked);
        assertEquals(4, FeedEndpoints.of(server).likeCount("d100"));
        assertEquals(4, a.news.likeCount);
    }

    @Test
    public void aPendingQuestionShowsAfterALikeAndClosesItselfAfterTenSeconds() throws Exception {
        NewsActivity a = openNews("d200", doc("d200", 1));
        a.onLikeClicked(null);
        waitForRequests();
        // After the like, the pending question is taken out of AppState and shown in a popup.
        assertTrue(a.questionPopup.isShowing());
        assertNull(AppState.getInstance().pendingQuestion);
        // Ten seconds of idle main looper close the popup, which sends "ignore" as the answer to
        // question q1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitForRequests();
        assertNull(a.questionPopup);
        assertEquals("ignore", articles().answers.get("q1"));
    }

    @Test
    public void shareOpensTheShareScreenLogsItAndAppliesItsLike() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1));
        a.onShareClicked(null);
        ShadowActivity.IntentForResult share = shadowOf(a).getNextStartedActivityForResult();
        // The share screen is started for result with request code 109 and receives the channel
        // and a uuid.
        assertEquals(109, share.requestCode);
        assertEquals("c1", share.intent.getStringExtra("channelId"));
        assertNotNull(share.intent.getStringExtra("uuid"));
        // The grant flag on the stub makes the Weibo share go through without a real authorisation
        // step.
        WeiboApi.grant = true;
        com.wellatro.beauty.ui.share.ShareAppActivity screen = Robolectric.buildActivity(
                com.wellatro.beauty.ui.share.ShareAppActivity.class,
                new Intent(share.intent).putExtra("showLikeButton", true)).setup().get();
        screen.findViewById(R.id.btnShareWeibo).performClick();
        assertTrue(WeiboApi.posts.get(WeiboApi.posts.size() - 1).contains("River festival opens"));
        // The share screen reports which target was used by name in its result.
        assertEquals("weibo", shadowOf(screen).getResultIntent().getStringExtra("name"));
        waitForRequests();
        assertEquals("d100", actions("newsContentView").get(0).getString("docid"));
        // A result named "like" from the share screen marks the article as liked.
        a.onActivityResult(109, Activity.RESULT_OK, new Intent().putExtra("name", "like"));
        assertTrue(a.news.liked);
    }

    @Test
    public void dislikeSendsTheReasonAndGoesBackToTheList() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1));
        a.onDislikeClicked(null);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(201, request.requestCode);
        DislikeOptionDialog dialog = Robolectric.buildActivity(DislikeOptionDialog.class, request.intent)
                .setup().get();
        ListView options = (ListView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content))
                .getChildAt(0);
        // Picking list position 1 sends option 2 to the server, so options are sent one-based.
        options.performItemClick(null, 1, 1);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        waitForRequests();
        assertEquals("d100", articles().dislikes.get(0).getString("docid"));
        assertEquals(2, articles().dislikes.get(0).getInt("option"));
        // The reader hands the disliked item's list index, here 0, and its doc id on to the app,
        // then finishes to go back to the list.
        assertEquals(0, AppState.getInstance().dislikedIndex);
        assertEquals("d100", HipuApplication.getInstance().lastDocId);
        assertTrue(a.isFinishing());
    }

    @Test
    public void fontSizeAndNightModeFromTheOptions() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1));
        float normal = pageText(a, R.id.txtNewsContent).getTextSize();
        a.onMoreClicked(null);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(203, request.requestCode);
        FontOptionDialog dialog = Robolectric.buildActivity(FontOptionDialog.class, request.intent).setup().get();
        // Picks font option 3, which must give a larger text size than the starting one.
        dialog.onItemClick(null, null, 3, 3);
        // Pausing before the result and resuming after it mirrors a real return from the dialog;
        // the new size is applied on that path.
        controller.pause();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        controller.resume();
        // Measuring the page makes the text views pick up the changed size before it is read.
        page(a).measure(480, 800);
        assertTrue(pageText(a, R.id.txtNewsContent).getTextSize() > normal);
        // Font size 1 plus the size-changed broadcast brings the text back to the starting size.
        HipuApplication.getInstance().fontSize = 1;
        a.sendBroadcast(new Intent("com.wellatro.beauty.news_activity.font_size_changed"));
        shadowOf(Looper.getMainLooper()).idle();
        page(a).measure(480, 800);
        assertEquals(normal, pageText(a, R.id.txtNewsContent).getTextSize(), 0.01);

        dialog = Robolectric.buildActivity(FontOptionDialog.class, request.intent).setup().get();
        dialog.findViewById(R.id.btnNightMode).performClick();
        assertTrue(HipuApplication.getInstance().nightMode);
        controller.pause();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        controller.resume();
        // After night mode changes, the reader queues handler message 1000 on resume.
        assertTrue(a.handler.hasMessages(1000));
        // the change is made once: later resumes keep night mode
        controller.pause().resume();
        assertTrue(a.nightMode);
    }

    @Test
    public void nightModeOnAndroid10OrOlderRestartsTheSameReader() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 10 for this one call and restored in finally, so the rest of the
        // suite runs at the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
        try {
            a.onActivityResult(203, Activity.RESULT_OK, new Intent().putExtra("nightModeChanged", 1));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // On that level the night-mode result restarts NewsActivity for the same doc id and
        // finishes the current reader.
        Intent restart = started(a);
        assertEquals(NewsActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("d100", restart.getStringExtra("docid"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPushToTheOpenReaderLeavesTheListsLoader() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1));
        // The reader's loader from the list is kept so it can be poked after a push has replaced
        // the article.
        NewsDataSource loader = a.newsListLoader;
        controller.newIntent(new Intent().putExtra("docid", "d200").putExtra("source_type", 10));
        waitForRequests();
        // A like-count change reported by the old list loader must not pull the reader back to
        // d100.
        loader.updateLikeCount("d100", 9, true);
        assertEquals("d200", a.docId);
    }

    @Test
    public void commentButtonsOpenTheListTheEditorOrTheLogin() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1));
        // The comment button opens the list with the news item and a uuid. The write button opens
        // the login screen (113) for a guest and the editor (111) once logged in.
        a.onCommentClicked(null);
        Intent list = started(a);
        assertEquals(NewsCommentsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("d100", ((NewsItem) list.getSerializableExtra("news")).docId);
        assertNotNull(list.getStringExtra("uuid"));
        a.onCommentWrite(null);
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CommentLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(113, login.requestCode);
        loginAs("lina", "secret2");
        a.onCommentWrite(null);
        ShadowActivity.IntentForResult editor = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddCommentActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(111, editor.requestCode);
        assertEquals("d100", editor.intent.getStringExtra("docid"));
    }

    @Test
    public void jokeShowsItsCommentsAndTakesANewOne() throws Exception {
        JokeActivity a = open(JokeActivity.class, new Intent().putExtra("docid", "d100").putExtra("index", 0)
                .putExtra("source_type", 0).putExtra("scroll_to_comment", true), doc("d100", 10));
        // With scroll_to_comment set, the joke opens with its three comments and selects position
        // 1, the first comment row.
        assertEquals(3, a.comments.size());
        assertEquals(1, a.listView.getSelectedItemPosition());
        Comment mine = new Comment();
        mine.comment = "Ha";
        // A comment returned by the editor is inserted at adapter position 1, ahead of the
        // comments already listed.
        a.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("comment", mine));
        assertEquals("Ha", ((Comment) a.listView.getAdapter().getItem(1)).comment);
    }

    @Test
    public void jokeTappedInTheFeedShowsItsTextAndSourceAndTheSourceOpens() throws Exception {
        Activity list = Robolectric.buildActivity(ContentListActivity.class, new Intent().putExtra("channelid", "c1"))
                .setup().get();
        waitForRequests();
        ListView lv = ((NewsListView) list.findViewById(R.id.newsList)).getRefreshableView();
        // Every row is built and every row whose ListItem tag has type 14 is clicked; the first
        // activity those clicks start is then used.
        for (int i = 0; i < lv.getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (row.getTag() instanceof ListItem && ((ListItem) row.getTag()).type == 14) {
                lv.performItemClick(row, i, i);
            }
        }
        controller = Robolectric.buildActivity(JokeActivity.class, started(list)).setup();
        waitForRequests();
        JokeActivity a = (JokeActivity) controller.get();
        // The joke page shows the joke's text and a "Source:" line, and tapping that line opens
        // the source URL.
        assertEquals("Why did the mirror blush? It saw the make-up.", a.contentText.getText().toString());
        assertEquals("Source: Daily Beauty", a.sourceText.getText().toString());
        a.sourceText.performClick();
        assertEquals("http://jokes.example/mirror", started(a).getStringExtra("url"));
    }

    @Test
    public void jokeCommentDeletedByItsWriterGoes() throws Exception {
        loginAs("wang", "secret3");
        NewsItem joke = doc("d100", 10);
        JokeActivity a = open(JokeActivity.class, new Intent().putExtra("docid", "d100").putExtra("index", 0), joke);
        int rows = a.listView.getAdapter().getCount();
        int finally_ = 0;
        // Joke comments start at adapter position 1, so the search for wang's "Finally" begins
        // there.
        while (!"Finally".equals(((Comment) a.listView.getAdapter().getItem(finally_ + 1)).comment)) {
            finally_++;
        }
        a.listView.getAdapter().getView(finally_ + 1, null, a.listView).findViewById(R.id.btnDelete).performClick();
        waitForRequests();
        // Deleting drops one row from the adapter and the comment list from 3 to 2.
        assertEquals(rows - 1, a.listView.getAdapter().getCount());
        assertEquals(2, a.comments.size());
    }

    @Test
    public void articlePageHidesTheAddressBarForAJokeAndGoesToTheCommentsWhenAsked() throws Exception {
        final boolean[] hide = new boolean[1];
        // Records the hideAddressBar flag of each address-bar broadcast the reader sends locally.
        LocalBroadcastManager.getInstance(HipuApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                hide[0] = intent.getBooleanExtra("hideAddressBar", false);
            }
        }, new IntentFilter("intent_addressbar"));
        // The d300 page asks for the address bar to be hidden and the d100 page asks for it to be
        // shown.
        open(NewsActivity.class, new Intent().putExtra("docid", "d300").putExtra("source_type", 0));
        assertTrue(hide[0]);
        NewsActivity a = open(NewsActivity.class, new Intent().putExtra("docid", "d100")
                .putExtra("source_type", 0).putExtra("scroll_to_comment", true));
        assertEquals(false, hide[0]);
        // A 60 px high page is shorter than the article, so the page can scroll;
        // updateCommentCount then scrolls to the top of the comment section, the page's second
        // child.
        page(a).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        page(a).layout(0, 0, 480, 60);
        a.updateCommentCount(3);
        assertEquals(page(a).getChildAt(1).getTop(), page(a).getScrollY());
        Comment mine = new Comment();
        mine.comment = "Nice";
        a.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("comment", mine));
        // A comment returned by the editor goes in at index 1 of the page's comment adapter.
        assertEquals(1, page(a).commentAdapter.indexOf(mine));
    }

    @Test
    public void sourceLinkOpensTheWebPageAndTheSwipeTipShowsOnce() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1));
        // The swipe-back tip shows on the first reader and is null on the next one, so it is shown
        // once.
        assertNotNull(a.swipeBackTipView);
        pageText(a, R.id.txtNewsSource).performClick();
        Intent web = started(a);
        assertEquals(HipuWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The source line opens the web view on the article's URL.
        assertEquals("http://news.example/river", web.getStringExtra("url"));
        assertNull(openNews("d200", doc("d200", 1)).swipeBackTipView);
    }

    @Test
    public void swipingPastTheLastArticleStaysAndSaysSo() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1));
        // With a one-item list there is no next article: the reader stays on d100 and toasts the
        // last-page notice.
        a.showNextNews();
        assertEquals("d100", a.docId);
        assertEquals(a.getString(R.string.last_page_notice), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentCountsFromTenThousandShowInWan() throws Exception {
        NewsActivity a = openNews("d100", doc("d100", 1));
        // Counts from ten thousand are written in whole units of 万, so 25000 becomes "2万"; the
        // pause and resume make the toolbar read the new count.
        a.news.commentCount = 25000;
        controller.pause().resume();
        android.view.ViewGroup toolbar = (android.view.ViewGroup) a.findViewById(R.id.toolbar_container);
        // The fourth toolbar action shows the comment count, and the third keeps the comment
        // label.
        assertEquals("2万", ((TextView) toolbar.getChildAt(3).findViewById(R.id.actionText)).getText().toString());
        assertEquals(a.getString(R.string.action_comment),
                ((TextView) toolbar.getChildAt(2).findViewById(R.id.actionText)).getText().toString());
    }

    @Test
    public void theFirstLikeAsksBeforeItPostsToWeibo() throws Exception {
        WeiboApi.authorized = true;
        WeiboApi.posts.clear();
        NewsActivity a = openNews("d100", doc("d100", 1));
        // With Weibo authorised, a like posts nothing until the dialog's positive button is
        // pressed.
        a.onLikeClicked(null);
        waitForRequests();
        assertTrue(WeiboApi.posts.isEmpty());
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, WeiboApi.posts.size());
        // The static flag is reset so later tests start unauthorised.
        WeiboApi.authorized = false;
    }

    @Test
    public void aSharedLinkReachesTheReaderOnTop() throws Exception {
        // The share link is built with the server address preference reset, then the stub server's
        // address is put back before the reader loads anything.
        PreferenceStore.reset(ApiRequest.SERVER_ADDRESS);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ShareUtils.getShareLink("d200", "com.sina.weibo", "weibo")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        PreferenceStore.putString(ApiRequest.SERVER_ADDRESS, server.getAddress());
        ActivityInfo reader = HipuApplication.getInstance().getPackageManager().resolveActivity(link, 0).activityInfo;
        // The link resolves to a single-top reader, so delivering it to the open reader goes
        // through newIntent and swaps in the linked article with source type 11.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, reader.launchMode);
        NewsActivity a = openNews("d100", doc("d100", 1));
        controller.newIntent(link.setClassName(reader.packageName, reader.name));
        waitForRequests();
        assertEquals(11, a.sourceType);
        assertTrue(pageText(a, R.id.txtNewsContent).getText().toString().startsWith("The new tram line"));
    }

    @Test
    public void withActionBarTabsTheReaderShowsTheArticleAndTheWriteTabWorks() throws Exception {
        // With the manufacturer set through ShadowBuild, the reader shows four action bar tabs.
        // Selecting tab 0 as a guest starts the login screen.
        ShadowBuild.setManufacturer("Meizu");
        NewsActivity a = openNews("d100", doc("d100", 1));
        assertTrue(pageText(a, R.id.txtNewsContent).getText().toString().startsWith("The river festival"));
        assertEquals(4, a.getActionBar().getTabCount());
        a.getActionBar().getTabAt(0).select();
        assertEquals(CommentLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
