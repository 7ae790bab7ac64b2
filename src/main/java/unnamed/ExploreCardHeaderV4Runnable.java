/*
 * Runnable that advances the given V4 header by one page through ExploreCardHeaderV4.showNextPage
 * each time it runs.
 */
package unnamed;

import com.wellatro.beauty.ui.explore.card.ExploreCardHeaderV4;

public class ExploreCardHeaderV4Runnable implements Runnable {
    final ExploreCardHeaderV4 header;

    public ExploreCardHeaderV4Runnable(ExploreCardHeaderV4 header) {
        this.header = header;
    }

    @Override
    public void run() {
        ExploreCardHeaderV4.showNextPage(header);
    }
}
