package unnamed;

import com.wellatro.beauty.ui.search.SearchChannelActivity;

/**
 * Opens channel search from the sort screen and tracks where the search was started.
 */
class ChannelListSearchCallback implements ChannelListContinueCallback {

    final ChannelListSearchClickListener outer;

    ChannelListSearchCallback(ChannelListSearchClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onContinue() {
        SearchChannelActivity.open(outer.activity);
        Analytics.logEvent(outer.activity, "triggleSearch", "from", "sortChnUI");
    }
}
