package unnamed;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

/** Filters a favourites list (jokes in FavoriteCursorAdapter, else news) by the adapter's keyword. */
public class NewsFilterQueryProvider implements FilterQueryProvider {
    final CursorListAdapter adapter;

    public NewsFilterQueryProvider(CursorListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        // The typed constraint is not used; the keyword stored on the adapter decides the filter.
        return NewsCursorHelper.query(adapter.keyword, adapter instanceof FavoriteCursorAdapter ? 10 : 1);
    }
}
