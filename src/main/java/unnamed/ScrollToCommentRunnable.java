package unnamed;

import android.support.v7.widget.LinearLayoutManager;

import com.wellatro.beauty.ui.widgets.CommentRecyclerView;

/** The second step of scrolling to a comment: once the rows above have their height, the comment goes to the top. */
public class ScrollToCommentRunnable implements Runnable {

    final CommentRecyclerView view;
    /**
     * Offset 0 puts the top of this row at the top of the list.
     */
    final int index;

    public ScrollToCommentRunnable(CommentRecyclerView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        // Only a LinearLayoutManager has scrollToPositionWithOffset; with any other layout manager
        // the scroll is skipped rather than the cast failing.
        if (view.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) view.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        }
    }
}
