/*
 * Opens the target of a tapped rank entry. The view's tag is an ExploreRankEntry whose type picks
 * an article, a channel list or a web page. The tap also sets the rank card's userInteracted flag,
 * which ExploreCardRankRunnable checks before redrawing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.explore.card.ExploreCardRank;
import com.wellatro.beauty.ui.lists.ContentListActivity;

public class ExploreCardRankClickListener implements View.OnClickListener {
    final ExploreCardRank rank;

    public ExploreCardRankClickListener(ExploreCardRank rank) {
        this.rank = rank;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            // The flag is set for any tagged view, even if the type matches nothing, so the
            // automatic tab rotation stops redrawing after the first tap.
            rank.userInteracted = true;
            // Any non-null tag is cast to ExploreRankEntry, so every view using this listener must
            // carry one. The target itself is passed through without a null check.
            ExploreRankEntry entry = (ExploreRankEntry) tag;
            if ("article".equals(entry.type)) {
                Intent intent = new Intent(rank.getContext(), NewsActivity.class);
                intent.putExtra("docid", entry.target);
                intent.putExtra("source_type", 18);
                rank.getContext().startActivity(intent);
                Analytics.logEvent("clickExpRankDoc");
            } else if ("channel".equals(entry.type)) {
                ChannelInfo channel = new ChannelInfo();
                channel.id = entry.target;
                // The channel carries only the id, and the rank card's Context must be an Activity
                // for this cast.
                ContentListActivity.launch((Activity) rank.getContext(), channel, 0);
                Analytics.logEvent("clickExpRankChn");
            } else if ("url".equals(entry.type)) {
                Intent intent = new Intent(rank.getContext(), HipuWebViewActivity.class);
                intent.putExtra("url", entry.target);
                rank.getContext().startActivity(intent);
                Analytics.logEvent("clickExpRankLink");
            }
        }
    }
}
