/*
 * Timer step for the rank card's three tabs. Each run moves currentIndex to the next tab and
 * redraws only while the user has not interacted.
 */
package unnamed;

import com.wellatro.beauty.ui.explore.card.ExploreCardRank;

public class ExploreCardRankRunnable implements Runnable {
    final ExploreCardRank rank;

    public ExploreCardRankRunnable(ExploreCardRank rank) {
        this.rank = rank;
    }

    @Override
    public void run() {
        // The index cycles 0, 1, 2, 0; from 2, (2 + 1) % 3 gives 0. It keeps advancing after
        // interaction; only the redraw is skipped.
        rank.currentIndex = (rank.currentIndex + 1) % 3;
        if (!rank.userInteracted) {
            ExploreCardRank.refreshTab(rank);
        }
    }
}
