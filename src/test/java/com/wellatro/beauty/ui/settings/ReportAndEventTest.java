/*
 * Robolectric tests of the internal report form and of the event web page with its script bridges.
 * tick clicks a child row of the expandable list at its flat position, the way a real tap arrives.
 * fetch reads a whole response body as one string, since the \A delimiter matches only at the
 * start of input, so tests can check what the stub server recorded or serves.
 */
package com.wellatro.beauty.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.lists.ContentListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import unnamed.AccountManager;
import unnamed.ActivityJsBridge;
import unnamed.ActivityUrlManager;
import unnamed.SessionJsInterface;

public class ReportAndEventTest extends ServerTest {

    private String fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return body;
    }

    private void tick(InternalReportActivity a, int group, int child) {
        ExpandableListView list = a.expandableListView;
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        // The flat position counts group headers and expanded children; if group 0 held three
        // children, child (1, 0) would be at 1 header + 3 children + 1 header = position 5.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(row, flat, 0);
    }

    @Test
    public void internalReportSendsTickedItemsAndCloses() throws Exception {
        InternalReportActivity a = Robolectric.buildActivity(InternalReportActivity.class).setup().get();
        // Idling lets the posted calls that expand the groups run before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.expandableListView.isGroupExpanded(0));
        assertTrue(a.expandableListView.isGroupExpanded(1));
        tick(a, 0, 1);
        tick(a, 1, 0);
        tick(a, 1, 2);
        // A second tick on (1, 2) unticks it, so only (0, 1) and (1, 0) are sent.
        tick(a, 1, 2);
        assertTrue(a.normalUserItems.get(1).checked);

        a.findViewById(R.id.btn_report_send).performClick();
        waitForRequests();
        // On success the activity shows a toast and finishes, and the server has one report
        // holding the two ticked items as type and text pairs.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        JSONObject reports = new JSONObject(fetch(server.getAddress() + "feedback/reports"));
        assertEquals("[[{\"type\":1,\"text\":\"Images do not show\"},{\"type\":4,\"text\":\"Recommendations do not fit\"}]]",
                reports.getJSONArray("reports").toString());

        // With the server stopped, even a form with nothing ticked sends a request and gets the
        // failure toast.
        server.stop();
        InternalReportActivity b = Robolectric.buildActivity(InternalReportActivity.class).setup().get();
        b.findViewById(R.id.btn_report_send).performClick();
        waitForRequests();
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventPageLoadsAndItsScriptReachesTheApp() throws Exception {
        loginAs("lina", "secret2");
        // refresh fetches the event URL from the server; the page it serves calls the doc bridge
        // tried below.
        ActivityUrlManager.getInstance().refresh();
        waitForRequests();
        String url = ActivityUrlManager.getInstance().getUrl();
        assertTrue(fetch(url).contains("huodong.doc('d1001', 'a1')"));

        HuoDongActivity a = Robolectric.buildActivity(HuoDongActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView web = (WebView) a.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // While loading below 100, the bar is shown with that value; onPageFinished hides it and
        // records the first URL.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertEquals(40, a.progressBar.getProgress());
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(url, a.firstUrl);

        // The page reaches the app through the bridge named "huodong": apk queues one download,
        // channel opens a content list, doc opens the reader with source_type 6, and link opens
        // the in-app web view.
        ActivityJsBridge page = (ActivityJsBridge) shadow.getJavascriptInterface("huodong");
        page.apk(server.getAddress() + "files/reader.apk", "Reader", "a1");
        DownloadManager downloads = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        page.channel("c12", "Sports", "a1");
        Intent channel = shadowOf(a).getNextStartedActivity();
        assertEquals(ContentListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("c12", channel.getStringExtra("channelid"));

        page.doc("d1001", "a1");
        Intent doc = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(6, doc.getIntExtra("source_type", 0));
        assertEquals("d1001", doc.getStringExtra("docid"));

        page.link("https://www.example.com/rules", "a1");
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://www.example.com/rules", link.getStringExtra("url"));

        // The session bridge hands the page the same session id the account sends as its
        // JSESSIONID cookie.
        String sid = ((SessionJsInterface) shadow.getJavascriptInterface("session")).getSid();
        assertEquals(AccountManager.getInstance().getCookie(), "JSESSIONID=" + sid);
    }
}
