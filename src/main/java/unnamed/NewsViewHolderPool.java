/*
 * A ViewHolderPool tied to a news activity; getRecycledView only defers to the base pool.
 */
package unnamed;

import com.wellatro.beauty.ui.content.NewsActivity;

public class NewsViewHolderPool extends ViewHolderPool {

    final NewsActivity activity;

    public NewsViewHolderPool(NewsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public BaseViewHolder getRecycledView(int itemType) {
        return super.getRecycledView(itemType);
    }
}
