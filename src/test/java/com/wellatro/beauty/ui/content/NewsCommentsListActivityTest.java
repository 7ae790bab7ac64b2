/*
 * Exercises the news comments screen under Robolectric against the stub server from ServerTest.
 * Each test opens the screen with a news item, waits for the server round trips, and then checks
 * the count label, the list, the empty tip, the loading view or the latest toast. Deletes, likes
 * and sends are driven through real row views and buttons. Child screens are checked through their
 * started intents, and their results are fed back by calling onActivityResult by hand. Login state
 * comes from loginAs, and a stopped server stands for every failure case.
 */
package com.wellatro.beauty.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.ui.guide.CommentLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.weibo.TencentWeiboApi;
import stub.weibo.WeiboApi;
import unnamed.Comment;
import unnamed.NewsItem;

public class NewsCommentsListActivityTest extends ServerTest {

    /**
     * The screen reads the item from the "news" extra and the id from "docid". waitForRequests
     * blocks until the comment fetch has answered, so tests can assert right away. The title set
     * here is the text the share test later looks for in the Weibo posts.
     */
    private NewsCommentsListActivity open(String docId) throws Exception {
        NewsItem news = new NewsItem();
        news.docId = docId;
        news.title = "River festival opens";
        news.url = "http://news.example/" + docId;
        Intent intent = new Intent().putExtra("news", news).putExtra("docid", docId);
        NewsCommentsListActivity activity = Robolectric
                .buildActivity(NewsCommentsListActivity.class, intent).setup().get();
        waitForRequests();
        return activity;
    }

    private String countLabel(Activity a) {
        return ((TextView) a.findViewById(R.id.txtCommentCount)).getText().toString();
    }

    /** The row view of the comment with this text, laid out by the list's adapter. */
    private View row(NewsCommentsListActivity a, String text) {
        // Searches the adapter's items rather than the visible children, so rows are found even
        // when they are off screen.
        ListView list = (ListView) a.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Comment && text.equals(((Comment) item).comment)) {
                // Passing a null convert view makes the adapter build a fresh row with its
                // listeners bound, so performClick on its buttons reaches the screen.
                return list.getAdapter().getView(i, null, list);
            }
        }
        // Callers dereference the result, so a text that is not listed fails the test with a
        // NullPointerException.
        return null;
    }

    @Test
    public void loadsCommentsWithHotOnesAndTotal() throws Exception {
        NewsCommentsListActivity a = open("d100");
        // The label wraps the total in parentheses; the stub server's d100 holds three comments,
        // the first hot one being "Great pictures".
        assertEquals("(3)", countLabel(a));
        assertEquals(3, a.comments.size());
        assertEquals("Great pictures", ((Comment) a.hotComments.get(0)).comment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.listview).getVisibility());
        assertEquals(View.GONE, a.loadingView.getVisibility());
    }

    @Test
    public void articleWithoutCommentsShowsEmptyTip() throws Exception {
        NewsCommentsListActivity a = open("d200");
        assertEquals(View.VISIBLE, a.emptyTipView.getVisibility());
        assertEquals(a.getString(R.string.comment_empty_tip), ((TextView) a.findViewById(R.id.txtEmpty)).getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void failedLoadShowsFailureText() throws Exception {
        // Stopping the server before the screen opens makes the first fetch fail, so the empty tip
        // shows the failure text instead of the empty-list text.
        server.stop();
        NewsCommentsListActivity a = open("d100");
        assertEquals(a.getString(R.string.fetch_comments_failed),
                ((TextView) a.findViewById(R.id.txtEmpty)).getText().toString());
        assertEquals(View.VISIBLE, a.emptyTipView.getVisibility());
    }

    @Test
    public void deletingOwnCommentRemovesItOnServer() throws Exception {
        loginAs("wang", "secret3");
        NewsCommentsListActivity a = open("d100");
        // Logged in as wang, only the row the test treats as wang's own shows a delete button.
        assertEquals(View.GONE, row(a, "I was there").findViewById(R.id.btnDelete).getVisibility());
        row(a, "Finally").findViewById(R.id.btnDelete).performClick();
        waitForRequests();
        // The count drops from 3 to 2 only after the server has answered the delete.
        assertEquals(2, a.commentCount);
        assertEquals(a.getString(R.string.operation_succ), ShadowToast.getTextOfLatestToast());
        // Opening a second screen fetches the list again, which proves the comment is gone on the
        // server and not just locally.
        assertEquals(2, open("d100").comments.size());
    }

    @Test
    public void failedDeleteShowsFailureToast() throws Exception {
        loginAs("wang", "secret3");
        NewsCommentsListActivity a = open("d100");
        // The server is stopped after the list has loaded, so the row exists but its delete
        // request fails and the count stays at 3.
        server.stop();
        row(a, "Finally").findViewById(R.id.btnDelete).performClick();
        waitForRequests();
        assertEquals(3, a.commentCount);
        assertEquals(a.getString(R.string.delete_comment_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writtenCommentIsPostedAndListed() throws Exception {
        loginAs("lina", "secret2");
        NewsCommentsListActivity list = open("d200");
        // Called directly with a null view instead of through the toolbar button.
        list.onAddComment(null);
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddCommentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d200", started.getStringExtra("docid"));
        assertNotNull(started.getStringExtra("uuid"));

        AddCommentActivity editor = Robolectric.buildActivity(AddCommentActivity.class, started)
                .setup().get();
        // A send with the text field still empty must leave the editor open.
        editor.findViewById(R.id.btnSend).performClick();
        waitForRequests();
        assertFalse(editor.isFinishing());

        ((EditText) editor.findViewById(R.id.edtComment)).setText("Lovely boats");
        editor.findViewById(R.id.btnSend).performClick();
        waitForRequests();
        assertTrue(editor.isFinishing());
        Intent result = shadowOf(editor).getResultIntent();
        // Robolectric does not deliver results between separately built activities, so the
        // editor's result is passed in with request code 111. The count label then goes from "(0)"
        // to "(1)".
        list.onActivityResult(111, Activity.RESULT_OK, result);
        assertEquals("(1)", countLabel(list));
        assertNotNull(row(open("d200"), "Lovely boats"));
    }

    @Test
    public void guestLogsInFirstThenWrites() throws Exception {
        // No loginAs call here, so the screen treats the user as a guest and starts the login
        // screen instead of the editor.
        NewsCommentsListActivity list = open("d100");
        list.onAddComment(null);
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CommentLoginActivity.class.getName(), started.getComponent().getClassName());

        CommentLoginActivity login = Robolectric.buildActivity(CommentLoginActivity.class, started)
                .setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("lina");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        waitForRequests();
        // A wrong password keeps the login screen open and shows the login failure toast.
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.error_login_failed), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret2");
        login.findViewById(R.id.btnLogin).performClick();
        waitForRequests();
        assertTrue(login.isFinishing());
        // The login screen's result code is passed with request code 113 and no data. The list
        // then goes on to start the editor.
        list.onActivityResult(113, shadowOf(login).getResultCode(), null);
        assertEquals(AddCommentActivity.class.getName(),
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void thumbUpShareDialogPostsToBothWeibos() throws Exception {
        // The stub Weibo classes keep static flags and post lists that outlive a test, so they are
        // set and cleared here first.
        WeiboApi.authorized = true;
        TencentWeiboApi.authorized = true;
        WeiboApi.posts.clear();
        TencentWeiboApi.posts.clear();
        NewsCommentsListActivity a = open("d100");
        row(a, "I was there").findViewById(R.id.btnLike).performClick();
        waitForRequests();
        // After the server round trip, the liked comment, which is the second in the list, reads
        // two likes.
        assertEquals(2, ((Comment) a.comments.get(1)).likeCount);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs the posts queued by the dialog's positive button before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, WeiboApi.posts.size());
        assertEquals(1, TencentWeiboApi.posts.size());
        assertTrue(WeiboApi.posts.get(0).contains("River festival opens"));
    }

    @Test
    public void swipeOnRootViewClosesScreen() throws Exception {
        NewsCommentsListActivity a = open("d100");
        View root = a.findViewById(R.id.rootView);
        long t = SystemClock.uptimeMillis();
        // A swipe of 390 px to the right in 100 ms, with only 10 px of vertical drift, which the
        // root view must treat as a close gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 305, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 310, 0));
        assertTrue(a.isFinishing());
    }
}
