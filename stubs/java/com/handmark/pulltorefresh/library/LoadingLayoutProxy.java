/*
 * Stand-in for com.handmark.pulltorefresh.library.LoadingLayoutProxy (the Android-PullToRefresh
 * library), written here with only the members this project calls, including setHeaderTextColor,
 * which the served upstream 2.1.1 lacks. It holds the labels of the pull header and shows them.
 */
package com.handmark.pulltorefresh.library;

import android.widget.TextView;

public class LoadingLayoutProxy {

    private final TextView header;
    private CharSequence pullLabel = "Pull to refresh…";
    private CharSequence releaseLabel = "Release to refresh…";
    private CharSequence refreshingLabel = "Loading…";

    LoadingLayoutProxy(TextView header) {
        this.header = header;
        header.setText(pullLabel);
    }

    public void setHeaderTextColor(int color) {
        header.setTextColor(color);
    }

    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    void showPull() {
        header.setText(pullLabel);
    }

    void showRelease() {
        header.setText(releaseLabel);
    }

    void showRefreshing() {
        header.setText(refreshingLabel);
    }
}
