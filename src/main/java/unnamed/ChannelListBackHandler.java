/*
 * Forwards the title bar's back action to the channel list screen's own back handling; the middle
 * and right title taps do nothing.
 */
package unnamed;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

public class ChannelListBackHandler implements BackActionListener {

    final ChannelListActivity activity;

    public ChannelListBackHandler(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }

    @Override
    public void onTitleMiddleClick() {
    }

    @Override
    public void onTitleRightClick() {
    }
}
