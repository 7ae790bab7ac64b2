/*
 * Robolectric tests for three content screens: the in-app browser, the GIF player and the article
 * feedback form. Each test builds its activity with Robolectric and drives it through the
 * callbacks and JavaScript bridges that the shadows expose, without rendering any page. The
 * browser test starts the web activity from the intent that a plain host activity records. It then
 * works through progress, alerts, link handling, action bar tabs and both bridges in turn.
 */
package com.wellatro.beauty.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.CardData;
import unnamed.WebLogBridge;
import unnamed.WebShareBridge;

public class WebGifFormTest extends ServerTest {

    @Test
    public void browserLoadsPageHandlesLinksBridgesAndTabs() throws Exception {
        String page = server.getAddress() + "pages/web.html";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CardData card = new CardData();
        card.title = "Partner";
        // launch only records a start intent on the host, and getNextStartedActivity hands that
        // intent to the builder, so the URL and start time asserted below come through it.
        HipuWebViewActivity.launch(host, page, card, 1000L);
        HipuWebViewActivity a = Robolectric.buildActivity(HipuWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = (WebView) a.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());
        assertEquals(1000L, a.startTime);

        // Reporting 100 and then 30 checks both directions: the bar hides when loading completes
        // and shows again for a partial load.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 30);
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        // The JsResult handler does nothing; the alert is expected to show its message as a toast.
        shadow.getWebChromeClient().onJsAlert(web, page, "Welcome", new JsResult(r -> { }));
        assertEquals("Welcome", ShadowToast.getTextOfLatestToast());

        String apk = server.getAddress() + "pages/reader.apk";
        // The same APK link is followed twice, but only one download request is expected, and the
        // card keeps the link as its download URL.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, apk);
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, apk);
        DownloadManager downloads = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(apk, a.card.downloadUrl);

        // A market link leaves the web view as a VIEW intent that carries the link unchanged.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=reader");
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=reader", market.getDataString());

        String next = server.getAddress() + "pages/next.html";
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, shadow.getLastLoadedUrl());
        // Two history entries give back and forward somewhere to go; tab 1 goes back, tab 2 goes
        // forward and tab 0 reloads, each once.
        shadow.pushEntryToHistory(page);
        shadow.pushEntryToHistory(next);
        a.getActionBar().getTabAt(1).select();
        assertEquals(1, shadow.getGoBackInvocations());
        a.getActionBar().getTabAt(2).select();
        assertEquals(1, shadow.getGoForwardInvocations());
        a.getActionBar().getTabAt(0).select();
        assertEquals(1, shadow.getReloadInvocations());

        ((WebLogBridge) shadow.getJavascriptInterface("logger")).printLog("hello");
        // The logger bridge writes under the tag "js log" and adds a "web log:" prefix to the
        // message.
        assertEquals("web log:hello", ShadowLog.getLogsForTag("js log").get(0).msg);
        WebShareBridge container = (WebShareBridge) shadow.getJavascriptInterface("container");
        // No session id is set here, so getSid is expected to return null; a share goes out
        // through a chooser, and close finishes the activity.
        assertNull(container.getSid());
        container.shareWithContentWithUrl("Partner page", page, "", "A page worth reading");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        container.close();
        assertTrue(a.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gifPlayerDownloadsWithProgressThenPlays() throws Exception {
        // NATIVE graphics mode lets the downloaded GIF decode into a real drawable; the checks
        // below expect progress at 100 and the saved file to hold all 85 bytes served.
        GifPlayerActivity a = Robolectric.buildActivity(GifPlayerActivity.class,
                new Intent().putExtra("url", server.getAddress() + "files/anim.gif")).setup().get();
        idleUntil(10000, () -> a.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(100, a.progressBar.getProgress());
        assertEquals(85, a.gifFile.length());
        assertNotNull(((ImageView) a.gifView).getDrawable());
    }

    @Test
    public void articleFeedbackFormScrollsToItsField() {
        DocFeedbackActivity a = Robolectric.buildActivity(DocFeedbackActivity.class).setup().get();
        // Idling the main looper runs the work posted during setup; only after that is the form
        // scrolled and the field focused.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.scrollView.getScrollY() > 0);
        assertTrue(a.feedbackEdit.hasFocus());
    }
}
