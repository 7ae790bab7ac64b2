/*
 * Forwards each scroll of a news recycler view to the activity's scroll controller, first flagging
 * a user scroll and then passing the vertical delta.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.wellatro.beauty.ui.content.NewsActivity;

class NewsScrollListener extends RecyclerView.OnScrollListener {

    final NewsViewFactory viewFactory;

    NewsScrollListener(NewsViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The controller is looked up through the factory's activity on every scroll event.
        NewsActivity.getScrollController(viewFactory.activity).onUserScroll();
        NewsActivity.getScrollController(viewFactory.activity).updateOffset(dy);
    }
}
