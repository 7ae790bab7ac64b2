package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The articles read in the reader (table history), newest first. */
public class ReadingHistoryMapper {

    /** Records the article once its title is known; one read again moves to the top. */
    public static void add(NewsItem news) {
        // An item without a title is not recorded.
        if (news.title == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("docid", news.docId);
        v.put("title", news.title);
        v.put("source", news.source);
        v.put("meta", news.logMeta);
        // With docid unique in the table, REPLACE deletes the old row and inserts one with a
        // higher _id, so a re-read article sorts first.
        LocalDatabase.db().insertWithOnConflict("history", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static Cursor query() {
        // Newest first means by _id, which is insertion order, not a date.
        return LocalDatabase.db().query("history", null, null, null, null, null, "_id DESC");
    }

    public static ArticleItem fromCursor(Cursor c) {
        ArticleItem item = new ArticleItem();
        // getColumnIndexOrThrow throws if the cursor lacks a column, so the query must keep every
        // column.
        item.docId = c.getString(c.getColumnIndexOrThrow("docid"));
        item.title = c.getString(c.getColumnIndexOrThrow("title"));
        item.source = c.getString(c.getColumnIndexOrThrow("source"));
        item.impressionMeta = c.getString(c.getColumnIndexOrThrow("meta"));
        return item;
    }

    public static void clear() {
        LocalDatabase.db().delete("history", null, null);
    }
}
