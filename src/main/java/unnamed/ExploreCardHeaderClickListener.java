/*
 * Turns a tap on an explore header page into navigation. The tapped view's tag holds the page's
 * ExploreHeaderItem, and its type picks an article screen, a channel list or a web view, each
 * followed by an analytics event. The header is used only to reach its Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.explore.card.ExploreCardHeader;
import com.wellatro.beauty.ui.lists.ContentListActivity;

public class ExploreCardHeaderClickListener implements View.OnClickListener {
    final ExploreCardHeader header;

    public ExploreCardHeaderClickListener(ExploreCardHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // The pager adapter stores the item as the page view's tag. A view with no tag, or an item
        // without a target, is ignored.
        final ExploreHeaderItem item = (ExploreHeaderItem) v.getTag();
        if (item != null && item.target != null) {
            // Type matching is exact and case-sensitive. Any other type does nothing and logs
            // nothing.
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
                // The header's Context must be an Activity here, or the cast throws
                // ClassCastException. The channel is built from the item, with target as id,
                // header text as name and the page image as its image.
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
