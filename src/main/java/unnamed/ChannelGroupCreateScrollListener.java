/*
 * Hides the create screen's software keyboard whenever the channel list's scroll state changes;
 * per-frame scroll updates are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import com.wellatro.beauty.ui.navibar.ChannelGroupCreateActivity;

public class ChannelGroupCreateScrollListener implements AbsListView.OnScrollListener {

    final ChannelGroupCreateActivity activity;

    public ChannelGroupCreateScrollListener(ChannelGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This runs for every state change, including the return to idle, so one fling can hide
        // the keyboard more than once.
        ChannelGroupCreateActivity.hideKeyboard(activity);
    }
}
