package com.wellatro.beauty.ui;

import android.os.Bundle;
import android.view.View;
import android.support.v4.app.FragmentActivity;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.BackActionListener;

/**
 * The base of the app's screens: it follows the night theme and keeps the screen's running
 * requests, which are cancelled when the screen goes away.
 */
public class HipuBaseActivity extends FragmentActivity {

    public boolean nightMode;

    /**
     * Every request added must be removed when it finishes; otherwise it is held until onDestroy.
     */
    private final List<ApiRequest> requests = new ArrayList<ApiRequest>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        nightMode = HipuApplication.getInstance().nightMode;
        super.onCreate(savedInstanceState);
    }

    /** Takes the app's night-mode flag and the matching theme. */
    public void applyTheme() {
        nightMode = HipuApplication.getInstance().nightMode;
        // A theme set now affects only views inflated afterwards.
        setTheme(nightMode ? android.R.style.Theme_Holo : android.R.style.Theme_Holo_Light);
    }

    /** The title bar's back button (btn_back) calls the listener. */
    protected void setBackListener(final BackActionListener listener) {
        // Call after setContentView. The layout must contain btn_back, or findViewById returns
        // null here.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
    }

    public void addRequest(ApiRequest request) {
        requests.add(request);
    }

    public void removeRequest(ApiRequest request) {
        requests.remove(request);
    }

    @Override
    protected void onDestroy() {
        // The loop walks a copy, so a cancel that leads to removeRequest does not change the list
        // being iterated.
        for (ApiRequest request : new ArrayList<ApiRequest>(requests)) {
            request.cancel();
        }
        requests.clear();
        super.onDestroy();
    }
}
