/*
 * Runnable that advances the given header by one page through ExploreCardHeader.showNextPage each
 * time it runs.
 */
package unnamed;

import com.wellatro.beauty.ui.explore.card.ExploreCardHeader;

public class ExploreCardHeaderRunnable implements Runnable {
    final ExploreCardHeader header;

    public ExploreCardHeaderRunnable(ExploreCardHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        ExploreCardHeader.showNextPage(header);
    }
}
