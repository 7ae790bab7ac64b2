package unnamed;

import android.support.v7.widget.RecyclerView;

/** The row pool that the reader's two article pages share. */
public class ViewHolderPool extends RecyclerView.RecycledViewPool {

    @Override
    public BaseViewHolder getRecycledView(int itemType) {
        // The pool must only hold BaseViewHolder rows, or this cast throws. An empty pool gives
        // null.
        return (BaseViewHolder) super.getRecycledView(itemType);
    }
}
