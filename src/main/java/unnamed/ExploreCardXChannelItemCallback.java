package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.explore.card.ExploreCardXChannelItem;

/**
 * Subscribe result for the channel item; code 0 refreshes its state, any other code shows a toast.
 */
public class ExploreCardXChannelItemCallback implements ChannelSaveCallback {
    final ExploreCardXChannelItem item;

    public ExploreCardXChannelItemCallback(ExploreCardXChannelItem item) {
        this.item = item;
    }

    @Override
    public void onSaved(int code, ChannelInfo... channels) {
        if (code == 0) {
            ExploreCardXChannelItem.updateSubscribeState(item);
        } else {
            ToastUtil.show(R.string.failed_try_again, false);
        }
    }
}
