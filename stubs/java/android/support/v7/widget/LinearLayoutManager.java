/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager (support library recyclerview-v7),
 * which is not served to this machine. Written here with only the members this project calls;
 * vertical only: it scrolls the RecyclerView stand-in to an item.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) recyclerView.jumpTo(position, offset);
    }
}
