package unnamed;

import android.support.v7.widget.RecyclerView;

/** A row of an article page goes back to the pool: its click listeners are let go with it. */
public class NewsRecyclerListener implements RecyclerView.RecyclerListener {

    final NewsViewFactory viewFactory;

    public NewsRecyclerListener(NewsViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clearing the listener lets the old row's click handler go, so a reused view can't fire
        // it.
        holder.itemView.setOnClickListener(null);
    }
}
