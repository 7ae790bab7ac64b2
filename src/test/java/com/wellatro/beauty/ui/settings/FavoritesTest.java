/*
 * Robolectric tests of the favourites screen. Each test stores NewsItem rows through
 * NewsCursorHelper, builds FavoriteSearchActivity with open, then drives its LocalDBListFragment
 * through static accessors and checks the adapter, the inflated rows and the intents that get
 * started. The helpers build on each other: row inflates the adapter's view for a position, tap
 * clicks it at the list's own position, and pull and search start background work and then wait
 * through idleUntil. Since activity and list are set only by open, a test must call open before
 * any other helper. The stub server, loginAs, waitForRequests and the two-argument idleUntil come
 * from ServerTest.
 */
package com.wellatro.beauty.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.share.ShareAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedList;

import stubserver.FeedEndpoints;
import unnamed.CursorListAdapter;
import unnamed.LikeRequest;
import unnamed.NewsCursorHelper;
import unnamed.NewsItem;
import unnamed.NewsSyncTask;

/** The favourites screen: the stored list, the sync, search, open, manage and share. */
public class FavoritesTest extends ServerTest {

    /**
     * Set by open and null before it; every test reads the screen through this field.
     */
    private FavoriteSearchActivity activity;
    /**
     * The fragment behind the screen; adapter, listView, pull and search all reach their views
     * through it.
     */
    private LocalDBListFragment list;

    /**
     * Builds an unsaved item with a fixed source and a comment count of 3. In these tests
     * displayType 1 lands in the default news list and 10 only in the jokes list shown after the
     * toggle.
     */
    private static NewsItem news(String docId, String title, int displayType) {
        NewsItem n = new NewsItem();
        n.docId = docId;
        n.title = title;
        n.source = "Daily Beauty";
        n.displayType = displayType;
        n.commentCount = 3;
        return n;
    }

    /** Stores the favourites on the phone (the last one newest), then opens the screen. */
    private void open(NewsItem... stored) {
        // Rows must be in the database before the activity is built so the fragment's first query
        // already sees them.
        NewsCursorHelper.insertNews(new LinkedList<NewsItem>(Arrays.asList(stored)));
        // setup drives the activity through create, start and resume, so the list is loaded and
        // visible once this returns.
        activity = Robolectric.buildActivity(FavoriteSearchActivity.class).setup().get();
        list = FavoriteSearchActivity.getSearchTask(activity);
    }

    private CursorListAdapter adapter() {
        return LocalDBListFragment.getAdapter(list);
    }

    private ListView listView() {
        return LocalDBListFragment.getPullListView(list).getRefreshableView();
    }

    /**
     * Reads the model object rather than a view, so title checks do not depend on the row layout.
     */
    private String title(int position) {
        return adapter().getArticle(position).title;
    }

    /**
     * A null convertView makes the adapter inflate a fresh row on each call, so clicks act on this
     * new view, not on a recycled one.
     */
    private View row(int position) {
        return adapter().getView(position, null, listView());
    }

    /** Taps the row where the list shows it, under the list's header rows. */
    private void tap(int position) {
        // performItemClick takes the ListView's own position, which counts header rows; with one
        // header, adapter position 1 is list position 2.
        listView().performItemClick(row(position), position + listView().getHeaderViewsCount(), 0);
    }

    /** Runs the main looper until the condition holds (a filter or sync runs on another thread). */
    private void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        // Waits up to 15000 ms for the condition, then runs 500 ms more of main-looper time so UI
        // updates posted after it flips, such as hiding the progress view, also run.
        idleUntil(15000, done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void pull() throws Exception {
        // setRefreshing starts the sync as a pull gesture would; the wait ends once the fragment
        // no longer reports it is running.
        LocalDBListFragment.getPullListView(list).setRefreshing();
        idleUntil(() -> !list.isRunning());
    }

    private void search(String text, int expected) throws Exception {
        // Setting the text starts the filter, and the wait keys on the count, so callers must pass
        // the count the filter should give.
        LocalDBListFragment.getSearchEdit(list).setText(text);
        idleUntil(() -> adapter().getCount() == expected);
    }

    @Test
    public void showsStoredNewsAndJokesOrTheEmptyHint() {
        // The joke of type 10 is stored too, but the default list shows only the news item, hence
        // a count of 1.
        open(news("n1", "Spring skin care", 1), news("j1", "The cat and the mirror", 10));
        assertEquals(1, adapter().getCount());
        assertEquals("Spring skin care", ((TextView) row(0).findViewById(R.id.news_title)).getText().toString());
        assertEquals(View.GONE, FavoriteSearchActivity.getEmptyHintView(activity).getVisibility());

        // After the toggle, a joke row puts its title in the feedsource view and shows the comment
        // count 3 set by news.
        activity.findViewById(R.id.btnToggle).performClick();
        assertEquals("The cat and the mirror", ((TextView) row(0).findViewById(R.id.feedsource)).getText().toString());
        assertEquals("3", ((TextView) row(0).findViewById(R.id.comment)).getText().toString());

        // With the jokes gone and the list reloaded, the jokes list is empty, so the hint must
        // show with the favorite_empty text.
        NewsCursorHelper.clearJokes();
        LocalDBListFragment.reloadList(list);
        TextView hint = FavoriteSearchActivity.getEmptyHintView(activity);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(activity.getString(R.string.favorite_empty), hint.getText().toString());
    }

    @Test
    public void pullBringsDownTheLikesAndRemovesThoseTakenBack() throws Exception {
        // The sync needs a signed-in user whose likes the stub server holds.
        loginAs("lina", "secret2");
        // The row "old" exists only on the phone; after the pull it is gone and the two server
        // items take its place, so the sync replaces the local list rather than merging into it.
        open(news("old", "Kept from another phone", 1));
        pull();
        assertEquals(2, adapter().getCount());
        assertEquals("Summer hair tips", title(0));
        assertEquals("Spring skin care", title(1));
        // Kept to show that a later successful sync moves the stored time forward.
        long first = NewsSyncTask.getLastSyncTime(1);
        assertTrue(first > 0);

        // Sends the same like request for both ids; the next pull then shows a new top item and
        // drops one item the first pull brought down.
        for (String docId : new String[] { "d100", "fav1" }) {
            LikeRequest like = new LikeRequest(null);
            like.setParams(docId, null, 0, 9, false, null);
            like.execute();
        }
        // Both requests must finish before the pull, or the sync could read the server before they
        // take effect.
        waitForRequests();
        pull();
        assertEquals(2, adapter().getCount());
        assertEquals("River festival opens", title(0));
        assertEquals("Summer hair tips", title(1));
        assertTrue(NewsSyncTask.getLastSyncTime(1) > first);
        // The 500 ms that idleUntil adds after the sync ends is what lets the hide of the progress
        // view run.
        assertEquals(View.GONE, LocalDBListFragment.getProgressView(list).getVisibility());
    }

    @Test
    public void aFailedSyncKeepsTheListAndStartsOverNextTime() throws Exception {
        open(news("n1", "Spring skin care", 1));
        // With the server stopped, the sync request fails.
        server.stop();
        pull();
        assertEquals(1, adapter().getCount());
        // The stored row survives the failed sync and the sync time stays 0, the value it has
        // before any successful sync.
        assertEquals(0, NewsSyncTask.getLastSyncTime(1));
    }

    @Test
    public void searchFiltersByEveryWordAndHidesTheKeyboard() throws Exception {
        open(news("n1", "Spring skin care", 1), news("n2", "Summer hair care", 1), news("n3", "Hair in spring", 1));
        // Only "Hair in spring" holds both words; each of the other titles holds just one, so
        // matching needs every word and ignores case and word order.
        search("spring hair", 1);
        assertEquals(1, adapter().getCount());
        Spanned shown = (Spanned) ((TextView) row(0).findViewById(R.id.news_title)).getText();
        // One colour span per matched word, so "spring hair" gives two.
        assertEquals(2, shown.getSpans(0, shown.length(), ForegroundColorSpan.class).length);
        assertEquals(View.VISIBLE, LocalDBListFragment.getClearButton(list).getVisibility());

        // Clearing the box brings back all 3 rows and hides the clear button again.
        LocalDBListFragment.getClearButton(list).performClick();
        idleUntil(() -> adapter().getCount() == 3);
        assertEquals(3, adapter().getCount());
        assertEquals(View.GONE, LocalDBListFragment.getClearButton(list).getVisibility());

        EditText edit = LocalDBListFragment.getSearchEdit(list);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
        // Action code 3 is EditorInfo.IME_ACTION_SEARCH; pressing it must hide the keyboard shown
        // just above.
        edit.onEditorAction(3);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void tapOpensTheReaderAndAJokesCommentCountOpensItsComments() {
        open(news("n1", "Spring skin care", 1), news("j1", "The cat and the mirror", 10));
        // A news row opens the reader with its docid, source_type 9 and no scroll to the comments.
        tap(0);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("n1", read.getStringExtra("docid"));
        assertEquals(9, read.getIntExtra("source_type", -1));
        assertFalse(read.getBooleanExtra("scroll_to_comment", false));

        activity.findViewById(R.id.btnToggle).performClick();
        // On a joke row, the comment count opens its docid with is_joke and scroll_to_comment both
        // set.
        row(0).findViewById(R.id.comment).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals("j1", comments.getStringExtra("docid"));
        assertTrue(comments.getBooleanExtra("is_joke", false));
        assertTrue(comments.getBooleanExtra("scroll_to_comment", false));
    }

    @Test
    public void manageDeletesTheTickedRowsOnlyWhenConfirmed() {
        open(news("n1", "Spring skin care", 1), news("n2", "Summer hair tips", 1));
        // In edit mode a tap ticks the row instead of opening it, and the counter shows how many
        // are ticked.
        activity.findViewById(R.id.btn_edit).performClick();
        tap(1);
        assertEquals("(1)", LocalDBListFragment.getDeleteCountView(list).getText().toString());

        activity.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's click handler run; "cancel" leaves both rows and keeps edit
        // mode on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter().getCount());
        assertTrue(LocalDBListFragment.isEditMode(list));

        activity.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Position 1 is the older row, "Spring skin care", so confirming removes it and leaves
        // "Summer hair tips".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter().getCount());
        assertEquals("Summer hair tips", title(0));
        // The delete reaches the database as well, not only the adapter, and edit mode then ends.
        assertEquals(1, NewsCursorHelper.query(null, 1).getCount());
        assertFalse(LocalDBListFragment.isEditMode(list));
    }

    @Test
    public void shareOpensTheShareScreenAndLogsTheShare() throws Exception {
        open(news("j1", "The cat and the mirror", 10));
        activity.findViewById(R.id.btnToggle).performClick();
        // Sharing hands the whole NewsItem to ShareAppActivity as a serializable extra.
        row(0).findViewById(R.id.list_share).performClick();
        // Sharing also sends a log action to the server, so the test waits for it before reading
        // the recorded actions.
        waitForRequests();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareAppActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("The cat and the mirror", ((NewsItem) share.getSerializableExtra("newsData")).title);
        assertEquals("j1", FeedEndpoints.of(server).actions.get(0).getString("docid"));
        assertEquals("newsContentView", FeedEndpoints.of(server).actions.get(0).getString("page"));
    }
}
