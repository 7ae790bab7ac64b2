/*
 * Robolectric tests for the channel list activity, each opening it on a channel served by the test
 * server and waiting for its requests. Helpers read the list's items, find a row by document id or
 * item type, build a row through the adapter and click it, or fake a downward pull with touch
 * events. Tests check the rows built, paging, refreshing and the screens rows start with their
 * extras. They also check like and dislike round trips with the server, ad card binding, a failed
 * load and rich content turned off. The controller is kept so a test can pause and resume the list
 * after coming back from the reader.
 */
package com.wellatro.beauty.ui.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.content.JokeActivity;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.share.ShareAppActivity;
import com.wellatro.beauty.ui.widgets.NewsListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stub.ads.AdTracker;
import stubserver.FeedEndpoints;
import unnamed.AppState;
import unnamed.ArticleItem;
import unnamed.CardData;
import unnamed.DocCardHolder;
import unnamed.ImageCardHolder;
import unnamed.LikeStore;
import unnamed.ListItem;
import unnamed.NewsItem;

public class ContentListActivityTest extends ServerTest {

    /**
     * Set by open; tests use it to pause and resume the list, as when returning from the reader.
     */
    private ActivityController<ContentListActivity> controller;

    /**
     * The channel name is always Beauty; tests pass type 0, and type 15 for the channel expected
     * to ignore a pull. Waiting for requests means the first page has loaded before the activity
     * is returned.
     */
    private ContentListActivity open(String channel, int type) throws Exception {
        Intent intent = new Intent().putExtra("channelid", channel).putExtra("channelname", "Beauty")
                .putExtra("channeltype", type);
        controller = Robolectric.buildActivity(ContentListActivity.class, intent).setup();
        waitForRequests();
        return controller.get();
    }

    /**
     * Joins each item's type with spaces, so items of types 9, 0 and 14 give "9 0 14" and a whole
     * list layout can be compared as one string.
     */
    private static String types(NewsListView list) {
        StringBuilder s = new StringBuilder();
        for (Object item : NewsListView.getItems(list)) {
            s.append(((ListItem) item).type).append(' ');
        }
        return s.toString().trim();
    }

    /**
     * Only items whose data is a NewsItem can match; the first with the id wins, and -1 means
     * none, which tests use to show a row was removed.
     */
    private static int position(NewsListView list, String docId) {
        for (int i = 0; i < NewsListView.getItems(list).size(); i++) {
            Object data = ((ListItem) NewsListView.getItems(list).get(i)).data;
            if (data instanceof NewsItem && docId.equals(((NewsItem) data).docId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first item with that type, or -1.
     */
    private static int positionOfType(NewsListView list, int type) {
        for (int i = 0; i < NewsListView.getItems(list).size(); i++) {
            if (((ListItem) NewsListView.getItems(list).get(i)).type == type) {
                return i;
            }
        }
        return -1;
    }

    /** The row at this position, as the list's adapter builds it. */
    private static View row(NewsListView list, int position) {
        // No view is passed for reuse, so the adapter builds the row itself for that position.
        return NewsListView.getAdapter(list).getView(position, null, list.getRefreshableView());
    }

    private static void click(NewsListView list, int position) {
        ListView lv = list.getRefreshableView();
        // The position is also used as the row id; performItemClick runs the list's item click
        // listener as a tap would.
        lv.performItemClick(row(list, position), position, position);
    }

    private void pull(NewsListView list) throws Exception {
        // Every event uses time t and x 100, while y goes from 10 down to 400, a 390-pixel drag
        // that ends with an up at 400; waiting afterwards lets any refresh request finish.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 60, 80, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        waitForRequests();
    }

    private String message(ContentListActivity a) {
        return ((TextView) a.findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void browseBuildsRowsAndLoadsNextPageAtTheEnd() throws Exception {
        ContentListActivity a = open("c1", 0);
        // news, joke, topic items and "more", expandable items and "more", ad, card list, widget,
        // date dividers for today, yesterday and the day before, and the footer
        assertEquals("9 0 14 2 2 3 1 1 4 7 5 6 0 9 0 0 0 0 0 0 9 0 0 0 0 0 0 13", types(a.listView));
        // The last item is the footer row, which reads Loading… while more may follow.
        View footer = row(a.listView, NewsListView.getItems(a.listView).size() - 1);
        assertEquals("Loading…", ((TextView) footer).getText().toString());
        // scrolled past the day's own divider row, the sticky header shows the top row's day
        ListView lv = a.listView.getRefreshableView();
        lv.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView header = (TextView) a.listView.dateDividerView.findViewById(R.id.dateText);
        assertEquals("Today", header.getText().toString());

        // Selecting the last row reaches the end of the list and loads the next page; afterwards
        // the count is 26 and the footer says there is no more.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForRequests();
        assertEquals(26, a.listView.getCurrentCount());
        assertEquals("No more news", a.listView.loadingText.getText().toString());
    }

    @Test
    public void pullBringsNewestFirstAndSaysHowManyAreNew() throws Exception {
        ContentListActivity a = open("c1", 0);
        // n1 is added on the server after the first load, so only the pull can bring it in.
        FeedEndpoints.of(server).addNews("c1", new JSONObject()
                .put("docid", "n1").put("title", "Just in").put("age_days", 0), true);
        pull(a.listView);
        assertEquals("n1", ((NewsItem) a.listView.getNewsList().getFirst()).docId);
        assertEquals("1 new news", message(a));
        assertFalse(a.listView.isRefreshing());

        // A second pull finds nothing beyond n1, so the message says nothing is new.
        pull(a.listView);
        assertEquals("No new news", message(a));
    }

    @Test
    public void channelThatCannotRefreshIgnoresThePull() throws Exception {
        ContentListActivity a = open("c1", 15);
        // The same news is added for a channel of type 15, but the pull neither starts a refresh
        // nor brings n1 in.
        FeedEndpoints.of(server).addNews("c1", new JSONObject().put("docid", "n1").put("title", "Just in"), true);
        pull(a.listView);
        assertFalse(a.listView.isRefreshing());
        assertEquals(-1, position(a.listView, "n1"));
    }

    @Test
    public void openingRowsStartsTheReaderWithTheList() throws Exception {
        ContentListActivity a = open("c1", 0);
        // The reader is expected to get index 1, source type 0, the channel and a uuid for f01.
        click(a.listView, position(a.listView, "f01"));
        Intent news = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("f01", news.getStringExtra("docid"));
        assertEquals(1, news.getIntExtra("index", -1));
        assertEquals(0, news.getIntExtra("source_type", -1));
        assertEquals("c1", news.getStringExtra("channelid"));
        assertNotNull(news.getStringExtra("uuid"));
        // The list's data source is handed to the reader through AppState as the same object.
        assertSame(NewsListView.getDataSource(a.listView), AppState.getInstance().pendingListLoader);

        int joke = position(a.listView, "f02");
        click(a.listView, joke);
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(JokeActivity.class.getName(), read.getComponent().getClassName());
        assertFalse(read.hasExtra("scroll_to_comment"));
        // Tapping the comment count on the joke row opens the same screen with scroll_to_comment
        // set; a plain row tap leaves that extra out.
        row(a.listView, joke).findViewById(R.id.txtCommentCount).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(JokeActivity.class.getName(), comments.getComponent().getClassName());
        assertTrue(comments.getBooleanExtra("scroll_to_comment", false));
    }

    @Test
    public void likeAndUnlikeChangeTheCountHereAndOnTheServer() throws Exception {
        ContentListActivity a = open("c1", 0);
        View row = row(a.listView, position(a.listView, "f01"));
        // The toggle opens the feedback panel; liking shows a count of 2 on the row before the
        // request completes, and after it the server, the item and LikeStore all agree.
        row.findViewById(R.id.btnToggle).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.feedback).getVisibility());
        row.findViewById(R.id.btnLike).performClick();
        TextView count = (TextView) row.findViewById(R.id.txtLikeCount);
        assertEquals("2", count.getText().toString());
        waitForRequests();
        assertEquals(2, FeedEndpoints.of(server).likeCount("f01"));
        NewsItem f01 = (NewsItem) a.listView.getNewsList().get(0);
        assertTrue(f01.liked);
        assertTrue(LikeStore.isLiked("f01"));

        // A second tap on like undoes it, bringing the row, the server and the item back to 1.
        row.findViewById(R.id.btnLike).performClick();
        assertEquals("1", count.getText().toString());
        waitForRequests();
        assertEquals(1, FeedEndpoints.of(server).likeCount("f01"));
        assertEquals(1, f01.likeCount);
        assertFalse(f01.liked);
        assertFalse(LikeStore.isLiked("f01"));
    }

    @Test
    public void shareOpensTheShareScreenAndLogsIt() throws Exception {
        ContentListActivity a = open("c1", 0);
        row(a.listView, position(a.listView, "f02")).findViewById(R.id.btnShare).performClick();
        // Share starts ShareAppActivity for a result with request code 119, carrying the document,
        // the channel and a uuid; the server's first recorded action is the share log.
        ShadowActivity.IntentForResult share = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(119, share.requestCode);
        assertEquals(ShareAppActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals("f02", ((NewsItem) share.intent.getSerializableExtra("newsData")).docId);
        assertEquals("c1", share.intent.getStringExtra("channelId"));
        assertNotNull(share.intent.getStringExtra("uuid"));
        waitForRequests();
        JSONObject log = FeedEndpoints.of(server).actions.get(0);
        assertEquals("f02", log.getString("docid"));
        assertEquals("newsContentView", log.getString("page"));
    }

    @Test
    public void dislikedRowSlidesOutAndBackFromReaderScrollsToTheReadRow() throws Exception {
        ContentListActivity a = open("c1", 0);
        View row = row(a.listView, position(a.listView, "f01"));
        row.findViewById(R.id.btnToggle).performClick();
        row.findViewById(R.id.btnUnlike).performClick();
        long t = SystemClock.uptimeMillis();
        // Dislike starts an animation on the row; stepping it at t and again one second later is
        // expected to finish it, and the idle then removes f01.
        row.getAnimation().getTransformation(t, new Transformation());
        row.getAnimation().getTransformation(t + 1000, new Transformation());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, position(a.listView, "f01"));

        int read = position(a.listView, "f12");
        click(a.listView, read); // disliked in the reader, which goes back to the list
        NewsActivity reader = Robolectric.buildActivity(NewsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitForRequests();
        // Option 2 dislikes f12 from the reader; resuming the list removes that row, keeps the
        // selection at the old position and resets dislikedIndex to -1.
        reader.submitDislikeOption(2);
        waitForRequests();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, position(a.listView, "f12"));
        assertEquals(read, a.listView.getRefreshableView().getSelectedItemPosition());
        assertEquals(-1, AppState.getInstance().dislikedIndex);
    }

    @Test
    public void backFromTheReaderTheListShowsTheRowRead() throws Exception {
        ContentListActivity a = open("c1", 0);
        int read = position(a.listView, "f19");
        click(a.listView, read);
        // Backing out of the reader and resuming the list is expected to leave the row that was
        // read selected, compared as the same item object.
        Robolectric.buildActivity(NewsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get().onBackPressed();
        waitForRequests();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(NewsListView.getItems(a.listView).get(read), a.listView.getRefreshableView().getSelectedItem());
    }

    @Test
    public void cardLinkOpensTheWebView() throws Exception {
        ContentListActivity a = open("c1", 0);
        // The first row of type 5 is a card whose link opens the web view.
        click(a.listView, positionOfType(a.listView, 5));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/live", web.getStringExtra("url"));
    }

    @Test
    public void adCardsOpenTheirPageOrFetchTheirApkAndReport() throws Exception {
        ContentListActivity a = open("c1", 0);
        LayoutInflater inflater = LayoutInflater.from(a);
        // Holders are built from inflated layouts outside the list and bound directly, together
        // with an empty ArticleItem.
        DocCardHolder doc = new DocCardHolder(inflater.inflate(R.layout.recommend_news_item, null));
        CardData page = new CardData();
        page.adId = 7;
        page.title = "Serum";
        page.url = "http://ads.example/serum";
        doc.bind(page, new ArticleItem());
        // Clicking the card with ad id 7 opens its URL in the web view and records "7 click" with
        // AdTracker.
        doc.itemView.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://ads.example/serum", web.getStringExtra("url"));
        assertTrue(AdTracker.reports.contains("7 click"));

        ImageCardHolder image = new ImageCardHolder(inflater.inflate(R.layout.image_card_item, null));
        CardData apk = new CardData();
        apk.adId = 8;
        apk.actionType = 101;
        apk.title = "Beauty cam";
        apk.url = "http://ads.example/cam.apk";
        image.bind(apk, new ArticleItem());
        // With actionType 101 and an APK URL, tapping the image is expected to enqueue exactly one
        // download for that URL.
        image.itemView.findViewById(R.id.weibo_item_image).performClick();
        DownloadManager manager = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("http://ads.example/cam.apk", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }

    /** An ad card holder that has shown a card with a source, summary and time. */
    private static DocCardHolder usedDocHolder() {
        // Uses the application context, because this helper is static and has no activity.
        DocCardHolder doc = new DocCardHolder(LayoutInflater.from(a()).inflate(R.layout.recommend_news_item, null));
        CardData card = new CardData();
        card.source = "Glow";
        card.summary = "Light serum";
        card.time = "10:05";
        doc.bind(card, null);
        return doc;
    }

    @Test
    public void reusedAdCardShowsTheSourceOfItsNewCard() {
        DocCardHolder doc = usedDocHolder();
        // Binding an empty card and then one with only a source checks that the source view is
        // shown again with the new text.
        doc.bind(new CardData(), null);
        CardData card = new CardData();
        card.source = "Bloom";
        doc.bind(card, null);
        assertEquals(View.VISIBLE, doc.sourceView.getVisibility());
        assertEquals("Bloom", doc.sourceView.getText().toString());
    }

    @Test
    public void reusedAdCardKeepsNoSummaryOrTimeOfItsOldCard() {
        DocCardHolder doc = usedDocHolder();
        // After the empty card, summary and time are expected to read empty, not the old card's
        // text.
        doc.bind(new CardData(), null);
        assertEquals("", doc.summaryView.getText().toString());
        assertEquals("", doc.timeView.getText().toString());
    }

    @Test
    public void failedLoadStopsLoadingAndLeavesTheListEmpty() throws Exception {
        // The server has no such channel, so the load fails: nothing is listed, the progress view
        // is hidden and no refresh is left running.
        ContentListActivity a = open("no-such-channel", 0);
        assertEquals(0, a.listView.getCurrentCount());
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
        assertFalse(a.listView.isRefreshing());
    }

    @Test
    public void adsAreLeftOutWithoutRichContent() throws Exception {
        // The setting is committed before the activity opens, so the first load already sees rich
        // content turned off; no row of type 7 is expected.
        a().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean("rich_content", false).commit();
        ContentListActivity a = open("c1", 0);
        assertEquals(-1, positionOfType(a.listView, 7));
    }

    private static Context a() {
        // The Robolectric application, used by the static helpers that have no activity to hand.
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
