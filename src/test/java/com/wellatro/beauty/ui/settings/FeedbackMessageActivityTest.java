/*
 * Robolectric tests of the feedback chat. open signs in, starts FeedbackMessageActivity from a
 * plain host activity so the launch intent is the one the app itself builds, and waits for the
 * first poll to load what the stub server holds for that user. Tests then read the activity's
 * package-visible fields and inflate rows with row to check day lines, links, sending, image
 * preview, polling and a change of account. Each step that sends a request is followed by
 * waitForRequests before its asserts.
 */
package com.wellatro.beauty.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.ui.StartTest;
import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.guide.UserGuideActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import unnamed.ApiRequest;
import unnamed.FeedbackMessage;
import unnamed.FeedbackMessageStore;
import unnamed.FeedbackNotifier;

public class FeedbackMessageActivityTest extends ServerTest {

    /** Opens the chat of user lina (3 stored messages on the server) and waits for its first poll. */
    private FeedbackMessageActivity open() throws Exception {
        // The messages on the server belong to the signed-in user, so sign-in must come before the
        // chat opens.
        loginAs("lina", "secret2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is taken back from the host's shadow, so any extras the app's own launcher
        // adds are in place.
        FeedbackMessageActivity.open(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FeedbackMessageActivity a = Robolectric.buildActivity(FeedbackMessageActivity.class, intent).setup().get();
        // The first poll runs as the chat opens; once it ends, the three stored messages are in
        // the adapter.
        waitForRequests();
        return a;
    }

    private View row(FeedbackMessageActivity a, int position) {
        // A null convertView makes each call inflate a new row for the position.
        return a.adapter.getView(position, null, a.listView);
    }

    private int smoothScrolledTo(FeedbackMessageActivity a) {
        // The last target passed to smoothScrollToPosition, which shows whether the list moved to
        // the newest row.
        return shadowOf(a.listView).getSmoothScrolledPosition();
    }

    @Test
    public void showsStoredMessagesWithDateLinesAndLinks() throws Exception {
        FeedbackMessageActivity a = open();
        assertEquals(3, a.adapter.getCount());
        // Row 1 hides its day line while row 2 shows one, so the line is set per row from the
        // message times rather than always shown.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.tv_feedback_time).getVisibility());
        TextView dayLine = (TextView) row(a, 2).findViewById(R.id.tv_feedback_time);
        assertEquals(View.VISIBLE, dayLine.getVisibility());
        assertTrue(dayLine.getText().toString().startsWith("2026年12月3日"));

        TextView reply = (TextView) row(a, 1).findViewById(R.id.tv_feedback_text);
        // The reply's URL becomes exactly one ClickableSpan, and clicking it opens the in-app web
        // view with that URL.
        ClickableSpan[] links = ((Spanned) reply.getText()).getSpans(0, reply.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(reply);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://help.example.com/update", web.getStringExtra("url"));
    }

    @Test
    public void messagesWithAnotherTimeFormatShowNoDayLine() throws Exception {
        FeedbackMessageActivity a = open();
        // Two times in formats other than the stored messages' format, inserted with ids 98 and 99
        // after the three from the server.
        String[] times = {"2026-12-01", "2026/12/04 10:00"};
        for (int i = 0; i < times.length; i++) {
            FeedbackMessage m = new FeedbackMessage();
            m.id = 98 + i;
            m.text = "Hello";
            m.time = times[i];
            FeedbackMessageStore.insert(m);
        }
        // refresh reads the store again, so the two inserts raise the count from 3 to 5.
        a.adapter.refresh();
        assertEquals(5, a.adapter.getCount());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.tv_feedback_time).getVisibility());
        // The last row, whose time is in another format, gets no day line, and nothing fails on
        // it.
        assertEquals(View.GONE, row(a, 4).findViewById(R.id.tv_feedback_time).getVisibility());
    }

    @Test
    public void sendsTextAndClearsTheBox() throws Exception {
        FeedbackMessageActivity a = open();
        // Text of only spaces starts no request, so blank input is turned down before any network
        // call.
        a.inputEdit.setText("   ");
        a.findViewById(R.id.btn_send).performClick();
        assertEquals(0, ApiRequest.getRunningCount());

        a.inputEdit.setText("Night mode is too dark");
        a.findViewById(R.id.btn_send).performClick();
        waitForRequests();
        // A sent message is added as row 3, the list scrolls to it and the box is cleared.
        assertEquals(4, a.adapter.getCount());
        assertEquals("Night mode is too dark",
                ((TextView) row(a, 3).findViewById(R.id.tv_feedback_text)).getText().toString());
        assertEquals(3, smoothScrolledTo(a));
        assertEquals("", a.inputEdit.getText().toString());

        // With the server stopped the send fails: a toast shows account_request_failed and the
        // count stays at 4.
        server.stop();
        a.inputEdit.setText("Anyone there?");
        a.findViewById(R.id.btn_send).performClick();
        waitForRequests();
        assertEquals(a.getString(R.string.account_request_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(4, a.adapter.getCount());
    }

    @Test
    public void sendsPickedImageAndPreviewsIt() throws Exception {
        FeedbackMessageActivity a = open();
        // The image button asks for content with GET_CONTENT and waits for a result.
        a.imageButton.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 20 by 20 PNG in the cache gives the activity a file it can decode from the
        // returned URI.
        File png = new File(a.getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Handing back the file selects the image and shows the button that removes it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(View.VISIBLE, a.deleteImageButton.getVisibility());

        // Sending adds an image message, then clears the chosen bitmap, hides the remove button
        // and resets the sending flag.
        a.findViewById(R.id.btn_send).performClick();
        waitForRequests();
        assertEquals(4, a.adapter.getCount());
        assertTrue(a.adapter.getMessage(3).isImage());
        assertNull(a.selectedBitmap);
        assertEquals(View.GONE, a.deleteImageButton.getVisibility());
        assertFalse(a.sendingImage);

        // A tap on the image opens a preview popup; a touch on its root closes it, after which the
        // getter returns null.
        row(a, 3).findViewById(R.id.iv_feedback_image).performClick();
        assertTrue(FeedbackMessageActivity.getPreviewWindow(a).isShowing());
        long t = SystemClock.uptimeMillis();
        FeedbackMessageActivity.getPreviewWindow(a).getContentView().getRootView()
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull(FeedbackMessageActivity.getPreviewWindow(a));
    }

    @Test
    public void pollFetchesRepliesAndFaqOpensHelp() throws Exception {
        FeedbackMessageActivity a = open();
        // Cleared first, so the false below shows the poll did not raise the flag while the chat
        // was open.
        FeedbackNotifier.getInstance().clearNewMessage();
        // Asks the stub server to add a reply for userid 2, which the next poll should bring down.
        HttpURLConnection reply = (HttpURLConnection) new URL(server.getAddress()
                + "feedback/reply?userid=2&text=Fixed+in+the+next+version").openConnection();
        assertEquals(200, reply.getResponseCode());

        // Runs 15 s of looper time so the poll timer fires; waitForRequests then lets that poll
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitForRequests();
        assertEquals(4, a.adapter.getCount());
        // The reply is added as row 3 and the list scrolls to it; it also counts as unread.
        assertEquals(3, smoothScrolledTo(a));
        assertFalse(FeedbackNotifier.getInstance().hasNewMessage());
        assertTrue(FeedbackNotifier.getInstance().hasUnread());

        a.findViewById(R.id.btn_faq).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help URL is fetched to check that the stub server really serves the page.
        HttpURLConnection page = (HttpURLConnection) new URL(help.getStringExtra("url")).openConnection();
        assertEquals(200, page.getResponseCode());
        assertNotNull(help.getStringExtra("url"));
    }

    @Test
    public void anotherUserSignedInSeesOnlyTheirOwnMessages() throws Exception {
        // Opening the chat as the first user fills the local store with that user's messages.
        open();
        UserGuideActivity guide = StartTest.loginChoice();
        // This button signs in as a second account that has one message on the server.
        guide.findViewById(R.id.tv_weibo_login).performClick(); // wang, with one message
        waitForRequests();
        NavibarHomeActivity home = AccountProfileTest.home();
        // The change of account clears the local store off the main thread, so the test waits up
        // to 5 s for it to empty.
        idleUntil(5000, () -> FeedbackMessageStore.query().getCount() == 0); // cleared off the main thread
        home.findViewById(R.id.nav_profile).performClick();
        // The chat is reached the way a user gets there, through the profile tab and its badge.
        home.findViewById(R.id.layout_badge).performClick();
        FeedbackMessageActivity a = Robolectric.buildActivity(FeedbackMessageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitForRequests();
        // Only the new account's single message is shown, none from the first user.
        assertEquals(1, a.adapter.getCount());
        assertEquals("Where is the night mode?", a.adapter.getMessage(0).text);
    }
}
