package unnamed;

import com.wellatro.beauty.ui.navibar.ChannelGroupCreateActivity;

/**
 * Opens the group create screen with no existing group, so a new one is created.
 */
class ChannelListCreateCallback implements ChannelListContinueCallback {

    final ChannelListCreateClickListener outer;

    ChannelListCreateCallback(ChannelListCreateClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onContinue() {
        ChannelGroupCreateActivity.launch(outer.activity, null);
    }
}
