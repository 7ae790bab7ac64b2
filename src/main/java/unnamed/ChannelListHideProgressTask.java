package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

/**
 * Hides the load progress view; it is posted to the UI thread by the load listener.
 */
class ChannelListHideProgressTask implements Runnable {

    final ChannelListLoadListener outer;

    ChannelListHideProgressTask(ChannelListLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ChannelListActivity.getProgressView(outer.activity).setVisibility(View.GONE);
    }
}
