/*
 * Loads the event page named by the url extra into a WebView with JavaScript on. Its script gets
 * two objects, huodong and session, and page loading and navigation go to web clients built with
 * this activity. openChannel starts the news list for a channel, and the back button and onBack
 * close the screen.
 */
package com.wellatro.beauty.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;
import com.wellatro.beauty.ui.lists.ContentListActivity;

import unnamed.ActivityBackListener;
import unnamed.ActivityJsBridge;
import unnamed.ActivityWebChromeClient;
import unnamed.ActivityWebViewClient;
import unnamed.BackActionListener;
import unnamed.SessionJsInterface;

/**
 * Event page at extra {@code url}. Its script reaches the app through {@code huodong}
 * ({@link ActivityJsBridge}) and {@code session} ({@link SessionJsInterface}).
 */
public class HuoDongActivity extends HipuBaseActivity {

    /**
     * These fields are public so code outside this class can use them. This class itself writes
     * only progressBar and webView.
     */
    public ProgressBar progressBar;
    public boolean firstPageLoaded;
    public String firstUrl;
    WebView webView;

    public static String getLogTag() {
        return "HuoDongActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.webview);
        final BackActionListener backListener = new ActivityBackListener(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener.onBack();
            }
        });
        // Both interfaces are added before loadUrl, so they exist when the first page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new ActivityWebChromeClient(this));
        webView.addJavascriptInterface(new ActivityJsBridge(this, null), "huodong");
        webView.addJavascriptInterface(new SessionJsInterface(this), "session");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Opens the channel's news list. */
    public void openChannel(String channelId, String channelName, String activityId) {
        Intent intent = new Intent(this, ContentListActivity.class);
        // The channel id and name travel to ContentListActivity as the channelid and channelname
        // extras.
        intent.putExtra("channelid", channelId);
        intent.putExtra("channelname", channelName);
        startActivity(intent);
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
