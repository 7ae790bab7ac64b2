/*
 * Sits between the RecyclerView and a listener kept in CommentRecyclerView. Both scroll callbacks
 * look up that listener at call time and forward only when one is set and ignoreScroll is false.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.wellatro.beauty.ui.widgets.CommentRecyclerView;

/** CommentRecyclerView's own scroll listener: hands each scroll on to the caller's listener unless scrolls are ignored. */
public class InternalScrollListener extends RecyclerView.OnScrollListener {

    final CommentRecyclerView view;

    public InternalScrollListener(CommentRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Looking the listener up on each event means a newly set one is used at once. While
        // ignoreScroll is true, events are dropped, not queued for later.
        RecyclerView.OnScrollListener listener = CommentRecyclerView.getScrollListener(view);
        if (listener != null && !view.ignoreScroll) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.OnScrollListener listener = CommentRecyclerView.getScrollListener(view);
        if (listener != null && !view.ignoreScroll) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
