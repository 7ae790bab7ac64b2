/*
 * Binds one favourite row's item to a tap, which is passed to the adapter's itemListener.onShare
 * with that item.
 */
package unnamed;

import android.view.View;

/** A favourite row's share button. */
public class FavoriteShareClickListener implements View.OnClickListener {
    final FavoriteCursorAdapter adapter;
    final ArticleItem item;

    public FavoriteShareClickListener(FavoriteCursorAdapter adapter, ArticleItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // itemListener is read at tap time, so the adapter's current listener is the one told.
        adapter.itemListener.onShare(item);
    }
}
