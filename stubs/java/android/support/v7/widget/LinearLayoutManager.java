/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager (support library recyclerview-v7),
 * which is not served to this machine. Written here with only the members this project calls;
 * vertical only: it finds the visible items and scrolls the RecyclerView stand-in to an item.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) recyclerView.jumpTo(position, offset);
    }

    public int findFirstVisibleItemPosition() {
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            if (isVisible(recyclerView.getChildAt(i))) return i;
        }
        return -1;
    }

    public int findLastVisibleItemPosition() {
        for (int i = recyclerView == null ? -1 : recyclerView.getChildCount() - 1; i >= 0; i--) {
            if (isVisible(recyclerView.getChildAt(i))) return i;
        }
        return -1;
    }

    private boolean isVisible(View child) {
        int top = recyclerView.getScrollY();
        return child.getVisibility() != View.GONE && child.getBottom() > top
                && child.getTop() < top + recyclerView.getHeight();
    }
}
