package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.explore.card.ExploreCardRecChnItem;

/**
 * Subscribe result for a recommended-channel item; code 0 means success.
 */
public class ExploreCardRecChnItemCallback implements ChannelSaveCallback {
    final ExploreCardRecChnItem item;

    public ExploreCardRecChnItemCallback(ExploreCardRecChnItem item) {
        this.item = item;
    }

    @Override
    public void onSaved(int code, ChannelInfo... channels) {
        // On success the flag is set before the UI update so it reads the new state; any other
        // code shows a toast.
        if (code == 0) {
            item.subscribed = true;
            ExploreCardRecChnItem.updateSubscribeState(item);
        } else {
            ToastUtil.show(R.string.failed_try_again, false);
        }
    }
}
