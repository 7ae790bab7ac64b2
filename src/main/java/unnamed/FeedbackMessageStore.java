package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The feedback chat kept on the device (LocalDatabase), in time order; a message is stored once by its server id. */
public class FeedbackMessageStore {
	private static final String TABLE = "feedback_message";

	public static Cursor query() {
		// Ordered by the time text, then by server id; the fixed-width time format makes text
		// order follow time order.
		return LocalDatabase.db().query(TABLE, null, null, null, null, null, "time, msg_id");
	}

	public static void insert(FeedbackMessage msg) {
		ContentValues v = new ContentValues();
		v.put("msg_id", msg.id);
		v.put("type", msg.type);
		v.put("text", msg.text);
		v.put("image_url", msg.imageUrl);
		v.put("avatar_url", msg.avatarUrl);
		v.put("time", msg.time);
		// CONFLICT_IGNORE with the unique msg_id column stops a re-polled message from being
		// stored twice or failing the insert.
		LocalDatabase.db().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** Highest server id stored, 0 when none. */
	public static long lastId() {
		Cursor c = LocalDatabase.db().rawQuery("SELECT MAX(msg_id) FROM " + TABLE, null);
		try {
			// The aggregate always returns one row; on an empty table its value is NULL.
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	/** Empties the chat, for another user signed in. */
	public static void clear() {
		LocalDatabase.db().delete(TABLE, null, null);
	}

	public static FeedbackMessage fromCursor(Cursor c) {
		FeedbackMessage m = new FeedbackMessage();
		// Throws when a column is missing, so the cursor must come from query().
		m.id = c.getLong(c.getColumnIndexOrThrow("msg_id"));
		m.type = c.getInt(c.getColumnIndexOrThrow("type"));
		m.text = c.getString(c.getColumnIndexOrThrow("text"));
		m.imageUrl = c.getString(c.getColumnIndexOrThrow("image_url"));
		m.avatarUrl = c.getString(c.getColumnIndexOrThrow("avatar_url"));
		m.time = c.getString(c.getColumnIndexOrThrow("time"));
		return m;
	}
}
