/*
 * Robolectric tests for the explore screen's cards, each built inside a plain activity and fed the
 * model parsed from explore.json on the test server. A test shows a card as the activity's content
 * and gives it data. It then moves the main looper clock forward by the card's own interval
 * constants to check timed paging, and clicks views to check which screen each tap starts. Started
 * intents are read back from the activity's shadow, oldest first. The shared channel store is
 * emptied before each test, so subscription checks start with no channels subscribed.
 */
package com.wellatro.beauty.ui.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.explore.card.ExploreCardHeader;
import com.wellatro.beauty.ui.explore.card.ExploreCardHeaderV4;
import com.wellatro.beauty.ui.explore.card.ExploreCardRank;
import com.wellatro.beauty.ui.explore.card.ExploreCardRecChnHeader;
import com.wellatro.beauty.ui.explore.card.ExploreCardRecChnItem;
import com.wellatro.beauty.ui.explore.card.ExploreCardXChannelItem;
import com.wellatro.beauty.ui.explore.data.ExploreRecommendChannels;
import com.wellatro.beauty.ui.lists.ContentListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedList;

import unnamed.AccountManager;
import unnamed.ArticleItem;
import unnamed.ChannelInfo;
import unnamed.ExploreCardModel;
import unnamed.ExploreHeaderItem;

/** The explore cards, built in a plain activity and given the parsed explore data. */
public class ExploreCardsTest extends ServerTest {

    /**
     * Host for every card; its shadow records the intents the cards start.
     */
    private Activity activity;
    /**
     * Parsed again for each test, so a test that adds headers changes only its own copy.
     */
    private ExploreCardModel model;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        model = ExploreCardModel.parse(server.loadData("explore.json"));
        // With the store empty, containsChannel in the subscribe tests reflects only what those
        // tests subscribe.
        AccountManager.getInstance().getChannelStore().setChannels(new LinkedList<ChannelInfo>());
    }

    private void show(View card) {
        activity.setContentView(card);
        // Idling after setContentView lets layout and posted work finish before the test touches
        // the card.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void passTime(long ms) {
        // Advances the main looper clock by ms and runs the tasks that fall due, which is how
        // timed page and tab changes fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent started(Class<?> screen) {
        // Takes the oldest intent not yet read; the class check fails if the tap started a
        // different screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The pager's page that shows the item. */
    private static View page(ViewPager pager, Object item) {
        // Tags are compared by identity, so a page must carry the very item object given to
        // setData; a pager keeps only some pages as children, and an item with no child page fails
        // the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getTag() == item)
                return pager.getChildAt(i);
        }
        throw new AssertionError("no page for " + item);
    }

    @Test
    public void headerAdvancesByItselfAndOpensArticleChannelAndLink() {
        ExploreCardHeader header = new ExploreCardHeader(activity);
        show(header);
        header.setData(model.headers);
        // Idling after setData lets the pager build its pages before page() looks for them.
        shadowOf(Looper.getMainLooper()).idle();

        // Header 0 is an article, opened as n1 with source type 18.
        page(header.pager, model.headers.get(0)).performClick();
        Intent article = started(NewsActivity.class);
        assertEquals("n1", article.getStringExtra("docid"));
        assertEquals(18, article.getIntExtra("source_type", 0));

        // Each PAGE_TIME moves the pager one page; with three headers, the third interval wraps
        // back to page 0, which is checked at the end.
        passTime(ExploreCardHeader.PAGE_TIME);
        assertEquals(1, header.pager.getCurrentItem());
        page(header.pager, model.headers.get(1)).performClick();
        Intent channel = started(ContentListActivity.class);
        assertEquals("c6", channel.getStringExtra("channelid"));
        assertEquals("Travel", channel.getStringExtra("channelname"));

        passTime(ExploreCardHeader.PAGE_TIME);
        // Header 2 carries a link, so the tap opens the web view with that URL.
        page(header.pager, model.headers.get(2)).performClick();
        assertEquals("https://www.newsportal.example/events", started(HipuWebViewActivity.class).getStringExtra("url"));
        passTime(ExploreCardHeader.PAGE_TIME);
        assertEquals(0, header.pager.getCurrentItem());
    }

    @Test
    public void headerV4ShowsItsImageInTheBackgroundAndAdvances() throws Exception {
        // Pointing the first header's image at the test server gives the background view a real
        // image to load, and the test waits for it to arrive.
        model.headers.get(0).imageUrl = server.getAddress() + "offline/img/park1.jpg";
        ExploreCardHeaderV4 header = new ExploreCardHeaderV4(activity);
        show(header);
        header.setData(model.headers);
        shadowOf(Looper.getMainLooper()).idle();

        View first = page(header.pager, model.headers.get(0));
        ImageView bg = (ImageView) first.findViewById(R.id.imgBg);
        idleUntil(5000, () -> bg.getDrawable() != null);
        assertNotNull(bg.getDrawable());
        // The front image view of the same page is expected to hold a drawable too.
        assertNotNull(((ImageView) first.findViewById(R.id.imgImg)).getDrawable());

        // One interval moves this header to page 1 as well, and that page opens channel c6.
        passTime(ExploreCardHeader.PAGE_TIME);
        page(header.pager, model.headers.get(1)).performClick();
        assertEquals("c6", started(ContentListActivity.class).getStringExtra("channelid"));
    }

    /** Lets the header go round four pages back to the first; each page it shows is there once. */
    private void goRound(ExploreCardHeader header) {
        ExploreHeaderItem fourth = new ExploreHeaderItem();
        fourth.imageUrl = model.headers.get(1).imageUrl;
        model.headers.add(fourth);
        show(header);
        header.setData(model.headers);
        // A fourth header that reuses the second one's image makes four pages, so i % 4 visits 1,
        // 2, 3 and then 0, the first page coming back after the wrap. After each interval, a count
        // of 2 would mean the old view stayed next to the new one, and a count of 0 would mean no
        // page was built.
        for (int i = 1; i <= 4; i++) {
            passTime(ExploreCardHeader.PAGE_TIME);
            int pages = 0;
            for (int c = 0; c < header.pager.getChildCount(); c++) {
                if (header.pager.getChildAt(c).getTag() == model.headers.get(i % 4))
                    pages++;
            }
            assertEquals(1, pages);
        }
    }

    @Test
    public void headerPageThatComesBackReplacesItsOldView() {
        // goRound takes an ExploreCardHeader, so the same check runs unchanged for the V4 header
        // below.
        goRound(new ExploreCardHeader(activity));
    }

    @Test
    public void headerV4PageThatComesBackReplacesItsOldView() {
        goRound(new ExploreCardHeaderV4(activity));
    }

    @Test
    public void rankTabsTakeTurnsUntilTappedAndEntriesOpen() {
        ExploreCardRank rank = new ExploreCardRank(activity);
        show(rank);
        rank.setData(model.ranks);
        ViewGroup entries = (ViewGroup) rank.findViewById(R.id.rankEntries);
        // Before any interval passes, tab 0 is shown, and its first entry reads Science.
        assertEquals("Science", ((TextView) entries.getChildAt(0)).getText().toString());

        // One TAB_TIME moves to tab 1, whose entry 1 opens article n4.
        passTime(ExploreCardRank.TAB_TIME);
        assertEquals(1, rank.currentIndex);
        entries.getChildAt(1).performClick();
        assertEquals("n4", started(NewsActivity.class).getStringExtra("docid"));

        // Tapping the hot keywords tab selects tab 0 and stops the turns; two more intervals leave
        // it on 0.
        rank.findViewById(R.id.txtHotKeywords).performClick();
        assertEquals(0, rank.currentIndex);
        assertTrue(rank.tabTexts[0].isSelected());
        passTime(ExploreCardRank.TAB_TIME * 2);
        assertEquals(0, rank.currentIndex);
        // Entries of tab 0 open different targets: entry 0 opens a channel and entry 1 a web page.
        entries.getChildAt(0).performClick();
        assertEquals("c12", started(ContentListActivity.class).getStringExtra("channelid"));
        entries.getChildAt(1).performClick();
        assertEquals("https://www.newsportal.example/search?q=rain", started(HipuWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void recommendedChannelsRefreshOpenAndSubscribe() throws Exception {
        ExploreCardRecChnHeader header = new ExploreCardRecChnHeader(activity);
        // A one-element array lets the anonymous handler count calls, because a captured local
        // must be effectively final.
        final int[] refreshed = {0};
        header.refreshHandler = new ExploreCardRecChnHeader.RefreshHandler() {
            public void refresh() {
                refreshed[0]++;
            }
        };
        ArticleItem doc = new ArticleItem();
        doc.docId = "n2";
        doc.title = "Rail line to reopen in spring";
        ExploreCardRecChnItem health = new ExploreCardRecChnItem(activity);
        ExploreCardRecChnItem closed = new ExploreCardRecChnItem(activity);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.addView(header);
        card.addView(health);
        card.addView(closed);
        show(card);
        health.setData(new ExploreRecommendChannels(model.channels.get(2), doc));   // c8 Health
        closed.setData(new ExploreRecommendChannels(model.channels.get(3), null));  // c99, not on the server

        // One click calls the handler once and starts an animation on the refresh button.
        header.refreshButton.performClick();
        assertEquals(1, refreshed[0]);
        assertNotNull(header.refreshButton.getAnimation());

        // On a recommended item, the channel image opens the channel and the document image opens
        // the document given in setData.
        health.findViewById(R.id.imgChn).performClick();
        assertEquals("c8", started(ContentListActivity.class).getStringExtra("channelid"));
        health.findViewById(R.id.imgDoc).performClick();
        assertEquals("n2", started(NewsActivity.class).getStringExtra("docid"));

        // Subscribing goes through the server; after the request, the item is marked subscribed,
        // its button shows the subscribed label and the store holds the channel.
        health.findViewById(R.id.imgAdd).performClick();
        waitForRequests();
        assertTrue(health.subscribed);
        assertEquals(activity.getString(R.string.explore_subscribed),
                ((TextView) health.findViewById(R.id.imgAdd)).getText().toString());
        assertTrue(AccountManager.getInstance().getChannelStore().containsChannel(model.channels.get(2)));

        // The request for c99 fails, so the item stays unsubscribed and a toast asks the user to
        // try again.
        closed.findViewById(R.id.imgAdd).performClick();
        waitForRequests();
        assertFalse(closed.subscribed);
        assertEquals("That did not work, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crossChannelItemOpensItsChannelOrSubscribes() throws Exception {
        ExploreCardXChannelItem item = new ExploreCardXChannelItem(activity);
        show(item);
        item.setChannel(model.channels.get(1));   // c7 Food
        TextView subscribe = (TextView) item.findViewById(R.id.txtSubscribe);
        // Before any tap, the button shows the subscribe label.
        assertEquals(activity.getString(R.string.explore_subscribe), subscribe.getText().toString());

        // A click on the item itself opens channel c7 and does not subscribe.
        item.performClick();
        assertEquals("c7", started(ContentListActivity.class).getStringExtra("channelid"));

        // Only the subscribe button subscribes; after the request, its label switches and the
        // store holds c7.
        subscribe.performClick();
        waitForRequests();
        assertEquals(activity.getString(R.string.explore_subscribed), subscribe.getText().toString());
        assertTrue(AccountManager.getInstance().getChannelStore().containsChannel(model.channels.get(1)));
    }
}
