/*
 * Keeps favourites in the local news table. insertNews writes rows with type 10 for jokes and 1
 * otherwise. query returns the rows of one type whose titles match the keyword words, highest _id
 * first. fromCursor turns the cursor's current row back into an ArticleItem. The two clear methods
 * split the table by that same type value.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The favourites kept on the phone (table news): type 1 news, 10 jokes; newest first. */
public class NewsCursorHelper {

    /** The favourites of the type whose titles hold every word of the keyword. */
    public static Cursor query(String keyword, int type) {
        // Each word from splitKeyword adds one AND-joined LIKE clause with a bound argument.
        // Example: words "red" and "shoe" with type 1 give "type = ? AND title LIKE ? AND title
        // LIKE ?" with arguments "1", "%red%" and "%shoe%".
        StringBuilder where = new StringBuilder("type = ?");
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(type));
        for (String word : CursorListAdapter.splitKeyword(keyword)) {
            where.append(" AND title LIKE ?");
            args.add("%" + word + "%");
        }
        // Ordering by "_id DESC" puts the highest _id first.
        return LocalDatabase.db().query("news", null, where.toString(), args.toArray(new String[0]),
                null, null, "_id DESC");
    }

    public static ArticleItem fromCursor(Cursor c) {
        // A cursor that is null or not on a row gives null instead of throwing on read.
        if (c == null || c.isBeforeFirst() || c.isAfterLast()) {
            return null;
        }
        ArticleItem item = new ArticleItem();
        item.docId = c.getString(c.getColumnIndexOrThrow("docid"));
        item.title = c.getString(c.getColumnIndexOrThrow("title"));
        item.date = c.getString(c.getColumnIndexOrThrow("date"));
        item.source = c.getString(c.getColumnIndexOrThrow("source"));
        item.commentCount = c.getInt(c.getColumnIndexOrThrow("comment_count"));
        item.likeCount = c.getInt(c.getColumnIndexOrThrow("like_count"));
        item.liked = c.getInt(c.getColumnIndexOrThrow("liked")) != 0;
        item.displayType = c.getInt(c.getColumnIndexOrThrow("display_type"));
        item.imageUrl = c.getString(c.getColumnIndexOrThrow("image_url"));
        item.impressionMeta = c.getString(c.getColumnIndexOrThrow("meta"));
        // The share extra reuses the same meta string that was stored from logMeta.
        item.shareLogExtra = item.impressionMeta;
        return item;
    }

    public static void clearJokes() {
        LocalDatabase.db().delete("news", "type = 10", null);
    }

    public static void clearNormalNews() {
        LocalDatabase.db().delete("news", "type <> 10", null);
    }

    /** A document is kept once, whatever its channel. */
    public static void removeNews(String docId, String channelId) {
        // channelId takes no part in the delete; every row with this docid goes.
        LocalDatabase.db().delete("news", "docid = ?", new String[] { docId });
    }

    /** Stores the documents (a joke by its display type 10); one stored again moves to the top. */
    public static void insertNews(List<NewsItem> list) {
        SQLiteDatabase db = LocalDatabase.db();
        for (NewsItem news : list) {
            ContentValues v = new ContentValues();
            v.put("docid", news.docId);
            v.put("channel_id", news.channelId);
            // The stored type comes from the display type: 10 stays 10 and any other value becomes
            // 1, matching the clear methods and query.
            v.put("type", news.displayType == 10 ? 10 : 1);
            v.put("title", news.title);
            v.put("date", news.date);
            v.put("source", news.source);
            v.put("comment_count", news.commentCount);
            v.put("like_count", news.likeCount);
            v.put("liked", news.liked ? 1 : 0);
            v.put("display_type", news.displayType);
            v.put("image_url", news.imageUrl);
            v.put("meta", news.logMeta);
            // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint is deleted and the
            // new row inserted. Each insert runs on its own, outside a shared transaction.
            db.insertWithOnConflict("news", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
