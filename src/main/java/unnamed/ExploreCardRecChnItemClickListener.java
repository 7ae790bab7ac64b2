/*
 * Routes taps inside a recommended-channel item by view id. The add icon subscribes to the
 * channel, the channel image opens its content list, and a document image opens the article stored
 * in its tag. Subscription results reach the item's subscribeCallback, which sets subscribed on
 * success.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.explore.card.ExploreCardRecChnItem;
import com.wellatro.beauty.ui.lists.ContentListActivity;

public class ExploreCardRecChnItemClickListener implements View.OnClickListener {
    final ExploreCardRecChnItem item;

    public ExploreCardRecChnItemClickListener(ExploreCardRecChnItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgAdd) {
            // Checking subscribed avoids repeat requests once a subscription has succeeded. Until
            // the callback reports code 0, further taps send another request.
            if (!item.subscribed) {
                ChannelSubscriptionManager.getInstance().subscribe("exploreV3", item.subscribeCallback, item.data.channel);
            }
        } else if (id == R.id.imgChn) {
            // The item's Context must be an Activity for this cast.
            ContentListActivity.launch((Activity) item.getContext(), item.data.channel, 0);
            Analytics.logEvent("clickExpRecChn");
        } else if (id == R.id.imgDoc) {
            // The document view's tag must be an ArticleItem. Missing tags and empty docIds are
            // ignored.
            ArticleItem article = (ArticleItem) v.getTag();
            if (article != null && !TextUtils.isEmpty(article.docId)) {
                Intent intent = new Intent(item.getContext(), NewsActivity.class);
                intent.putExtra("docid", article.docId);
                intent.putExtra("source_type", 18);
                item.getContext().startActivity(intent);
                Analytics.logEvent("clickExpRecChnDoc");
            }
        }
    }
}
