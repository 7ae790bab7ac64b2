/*
 * Opens the channel search screen from the listener's activity once the channel list dialog lets
 * the flow continue. It then logs a search trigger with the source sortChnUI.
 */
package unnamed;

import com.wellatro.beauty.ui.search.SearchChannelActivity;

class ChannelListSearchCallback implements ChannelListContinueCallback {

    final ChannelListSearchClickListener clickListener;

    ChannelListSearchCallback(ChannelListSearchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onContinue() {
        SearchChannelActivity.open(clickListener.activity);
        Analytics.logEvent(clickListener.activity, "triggleSearch", "from", "sortChnUI");
    }
}
