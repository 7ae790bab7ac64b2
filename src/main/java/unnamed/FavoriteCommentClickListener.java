package unnamed;

import android.view.View;

import com.wellatro.beauty.R;

/** A favourite row's comment count: opens the article (tagged with its position) at its comments. */
public class FavoriteCommentClickListener implements View.OnClickListener {
    final FavoriteCursorAdapter adapter;

    public FavoriteCommentClickListener(FavoriteCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Both tags are read from the clicked view, so the row must set tag_article and
        // tag_position on it.
        adapter.itemListener.onOpen((ArticleItem) v.getTag(R.string.tag_article),
                (Integer) v.getTag(R.string.tag_position));
    }
}
