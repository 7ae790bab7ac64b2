/*
 * Turns a tap on a V4 explore header page into navigation. The tapped view's tag holds the
 * ExploreHeaderItem set by the V4 pager adapter, and its type opens an article, a channel list or
 * a web view, each followed by an analytics event. The header is used only for its Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.explore.card.ExploreCardHeaderV4;
import com.wellatro.beauty.ui.lists.ContentListActivity;

public class ExploreCardHeaderV4ClickListener implements View.OnClickListener {
    final ExploreCardHeaderV4 header;

    public ExploreCardHeaderV4ClickListener(ExploreCardHeaderV4 header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // A view with no tag, or an item whose target is null, is ignored.
        final ExploreHeaderItem item = (ExploreHeaderItem) v.getTag();
        if (item != null && item.target != null) {
            // Types are compared exactly. An unknown type neither navigates nor logs.
            if ("article".equals(item.type)) {
                Intent intent = new Intent(header.getContext(), NewsActivity.class);
                intent.putExtra("docid", item.target);
                intent.putExtra("source_type", 18);
                header.getContext().startActivity(intent);
                Analytics.logEvent("clickExpHeaderDoc");
            } else if ("channel".equals(item.type)) {
                ChannelInfo channel = new ChannelInfo();
                channel.id = item.target;
                channel.name = item.headerText;
                channel.imageUrl = item.imageUrl;
                // The header's Context must be an Activity, or the cast throws ClassCastException.
                // The channel carries target as id, header text as name and the item's image URL.
                ContentListActivity.launch((Activity) header.getContext(), channel, 0);
                Analytics.logEvent("clickExpHeaderChn");
            } else if ("url".equals(item.type)) {
                Intent intent = new Intent(header.getContext(), HipuWebViewActivity.class);
                intent.putExtra("url", item.target);
                header.getContext().startActivity(intent);
                Analytics.logEvent("clickExpHeaderLink");
            }
        }
    }
}
