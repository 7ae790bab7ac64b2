/*
 * In-app browser. launch packs the URL, an optional ad card wrapped in a Bundle and a click time
 * into the intent. onCreate unpacks them, turns on JavaScript and installs the page clients, two
 * script bridges and three action-bar tabs before loading the URL. The clients and bridges get
 * this activity, so they can reach its public fields, such as the progress bar, the card and the
 * start time. The tab handlers refresh the page or move through its history.
 */
package com.wellatro.beauty.ui.content;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.CardData;
import unnamed.HipuChromeClient;
import unnamed.HipuWebViewClient;
import unnamed.WebLogBridge;
import unnamed.WebShareBridge;
import unnamed.WebTabListener;

/**
 * In-app browser for the page at extra {@code url}; an ad card comes in extra {@code result}
 * (key {@code card}) with its click time in {@code cid}. Tabs: refresh, back, forward.
 */
public class HipuWebViewActivity extends HipuBaseActivity {

    public ProgressBar progressBar;
    public boolean pageLoaded;
    public String loadedUrl;
    public CardData card;
    public long startTime;
    /**
     * Extra request headers for the first load; the map is still empty when loadUrl uses it in
     * onCreate.
     */
    public Map<String, String> headers = new HashMap<String, String>();
    WebView webView;

    public static String getLogTag() {
        return "HipuWebViewActivity";
    }

    public static void launch(Context ctx, String url, CardData card, long time) {
        Intent intent = new Intent(ctx, HipuWebViewActivity.class);
        intent.putExtra("url", url);
        // The card travels inside a Bundle under "result", which onCreate reads back with
        // getBundleExtra.
        Bundle result = new Bundle();
        result.putSerializable("card", card);
        intent.putExtra("result", result);
        intent.putExtra("cid", time);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hipu_webview_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.webview);
        Bundle result = getIntent().getBundleExtra("result");
        // Without the "result" bundle, card stays null.
        if (result != null)
            card = (CardData) result.getSerializable("card");
        // A launch without "cid" takes the time the screen was created.
        startTime = getIntent().getLongExtra("cid", System.currentTimeMillis());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HipuWebViewClient(this));
        webView.setWebChromeClient(new HipuChromeClient(this));
        // Page scripts can call these objects by the names "container" and "logger".
        webView.addJavascriptInterface(new WebShareBridge(this), "container");
        webView.addJavascriptInterface(new WebLogBridge(this), "logger");

        // With no action bar, the tabs are skipped and the page still loads.
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            WebTabListener tabListener = new WebTabListener(this);
            int[] names = {R.string.web_refresh, R.string.web_back, R.string.web_forward};
            // Tabs are added unselected, so none is selected just by being added.
            for (int name : names)
                bar.addTab(bar.newTab().setText(name).setTabListener(tabListener), false);
        }
        webView.loadUrl(getIntent().getStringExtra("url"), headers);
    }

    /** Called when a page has finished loading. */
    public static void onPageLoaded(HipuWebViewActivity activity) {
        // Hides the bar that onRefresh shows again.
        activity.progressBar.setVisibility(View.GONE);
    }

    public void onRefresh(View view) {
        progressBar.setVisibility(View.VISIBLE);
        webView.reload();
    }

    public void goBack(View view) {
        // At the start of the history the back tab does nothing; forward works the same way at the
        // end.
        if (webView.canGoBack())
            webView.goBack();
    }

    public void goForward(View view) {
        if (webView.canGoForward())
            webView.goForward();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class cancels the screen's requests.
        webView.destroy();
        super.onDestroy();
    }
}
