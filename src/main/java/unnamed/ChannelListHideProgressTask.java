/*
 * Hides the channel list screen's progress view; the load listener posts it through runOnUiThread,
 * because views are changed on the UI thread.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

class ChannelListHideProgressTask implements Runnable {

    final ChannelListLoadListener loadListener;

    ChannelListHideProgressTask(ChannelListLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        ChannelListActivity.getProgressView(loadListener.activity).setVisibility(View.GONE);
    }
}
