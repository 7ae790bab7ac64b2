package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;
import android.view.View;
import android.widget.CursorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A list of stored articles: the keyword whose words are highlighted in the titles, and the edit
 * mode with the rows ticked (by doc id).
 */
public abstract class CursorListAdapter extends CursorAdapter {

    protected String keyword;
    protected List<String> keywords = new ArrayList<String>();
    protected boolean editMode;
    /**
     * Only true is ever stored, so a present key means the row is ticked.
     */
    protected final Map<String, Boolean> selectedIds = new HashMap<String, Boolean>();
    /** Hears the rows' open (comments) and share buttons. */
    public ArticleItemListener itemListener;

    public CursorListAdapter(Context context, Cursor cursor) {
        // Passing false turns off auto-requery; the list is read again only through reload or
        // deleteSelected.
        super(context, cursor, false);
    }

    public abstract ArticleItem getArticle(int position);

    protected abstract void reloadCursor();

    protected abstract void updateSelectIcon(View rowView, boolean isSelected);

    /** The words of a search text. */
    static List<String> splitKeyword(String text) {
        List<String> words = new ArrayList<String>();
        // Null or blank text gives no words, and runs of whitespace split as one. For example, "
        // a  b " gives [a, b].
        for (String word : (text == null ? "" : text).trim().split("\\s+")) {
            if (word.length() > 0) {
                words.add(word);
            }
        }
        return words;
    }

    public void setKeyword(String text) {
        keyword = text;
        keywords = splitKeyword(text);
    }

    /** Start and end of each place in the title where a word of the keyword stands. */
    public List<Pair<Integer, Integer>> findHighlightRanges(String title) {
        List<Pair<Integer, Integer>> ranges = new ArrayList<Pair<Integer, Integer>>();
        // Both sides are lower-cased in the root locale, so matching ignores case.
        String lower = title == null ? "" : title.toLowerCase(Locale.ROOT);
        for (String word : keywords) {
            String w = word.toLowerCase(Locale.ROOT);
            // The search resumes after each match, so matches of one word never overlap. For
            // example, "aa" in "aaaa" gives 0–2 and 2–4. Matches of different words may overlap.
            for (int i = lower.indexOf(w); i >= 0; i = lower.indexOf(w, i + w.length())) {
                ranges.add(new Pair<Integer, Integer>(i, i + w.length()));
            }
        }
        return ranges;
    }

    public void setEditMode(boolean on) {
        editMode = on;
        // Switching mode either way drops all ticks.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void toggleSelection(String docId, View rowView) {
        // remove returns null when the id was not ticked, so the first tap ticks the row and the
        // second unticks it.
        boolean selected = selectedIds.remove(docId) == null;
        if (selected) {
            selectedIds.put(docId, true);
        }
        updateSelectIcon(rowView, selected);
    }

    /** Reads the list again from the database. */
    public void reload() {
        reloadCursor();
    }

    /** Deletes the ticked rows from the phone. */
    public void deleteSelected() {
        for (String docId : selectedIds.keySet()) {
            NewsCursorHelper.removeNews(docId, null);
        }
        // The ticks are cleared and the list read again, so the deleted rows disappear.
        selectedIds.clear();
        reloadCursor();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }
}
