/*
 * Launches the group create screen with a null argument from the listener's activity once the
 * channel list dialog lets the flow continue.
 */
package unnamed;

import com.wellatro.beauty.ui.navibar.ChannelGroupCreateActivity;

class ChannelListCreateCallback implements ChannelListContinueCallback {

    final ChannelListCreateClickListener clickListener;

    ChannelListCreateCallback(ChannelListCreateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onContinue() {
        ChannelGroupCreateActivity.launch(clickListener.activity, null);
    }
}
