/*
 * The filter calls runQuery with the typed text, and runQuery passes it unchanged to
 * CityStore.query and returns that cursor.
 */
package unnamed;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

/** Filters the city picker by the typed text. */
public class SearchFilterQueryProvider implements FilterQueryProvider {
    final SearchSuggestAdapter adapter;

    public SearchFilterQueryProvider(SearchSuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        return CityStore.query(constraint);
    }
}
