/*
 * Handles taps on a channel item: the item view itself opens the channel's list, and its subscribe
 * label starts a subscription whose result goes to the item's subscribeCallback. Each action logs
 * its own analytics event.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.explore.card.ExploreCardXChannelItem;
import com.wellatro.beauty.ui.lists.ContentListActivity;

public class ExploreCardXChannelItemClickListener implements View.OnClickListener {
    final ExploreCardXChannelItem item;

    public ExploreCardXChannelItemClickListener(ExploreCardXChannelItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // v == item identifies a tap on the whole item view. If channel is null, that tap falls
        // through to the id check and is ignored.
        if (v == item && item.channel != null) {
            ContentListActivity.launch((Activity) item.getContext(), item.channel, 0);
            Analytics.logEvent(item.getContext(), "clickExploreXChannel", "exploreV3");
        } else if (v.getId() == R.id.txtSubscribe) {
            // There is no already-subscribed check here, so each tap sends a request and logs one
            // subscription.
            ChannelSubscriptionManager.getInstance().subscribe("exploreV3", item.subscribeCallback, item.channel);
            Analytics.onSubscribe(item.getContext(), 1, "exploreV3");
        }
    }
}
