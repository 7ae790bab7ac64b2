/*
 * Switches the rank card's tab when one of its three tab labels is tapped. It maps the view id to
 * an index, redraws and logs the chosen tab's label text.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.explore.card.ExploreCardRank;

public class ExploreCardRankTabClickListener implements View.OnClickListener {
    final ExploreCardRank rank;

    public ExploreCardRankTabClickListener(ExploreCardRank rank) {
        this.rank = rank;
    }

    @Override
    public void onClick(View v) {
        // This is set before the data check, so even a tap before data arrives stops later
        // automatic redraws.
        rank.userInteracted = true;
        if (rank.rankData != null) {
            int id = v.getId();
            if (id == R.id.txtHotKeywords) {
                rank.currentIndex = 0;
            } else if (id == R.id.txtHotArticles) {
                rank.currentIndex = 1;
            } else if (id == R.id.txtHotVideos) {
                rank.currentIndex = 2;
            }
            ExploreCardRank.refreshTab(rank);

            // tabTexts must have entries for indices 0 to 2. An unrecognised id keeps the previous
            // index, which is still redrawn and logged.
            Analytics.onEventWithParam(rank.getContext(), "changeRankTab", "rankName", rank.tabTexts[rank.currentIndex].getText().toString());
        }
    }
}
