package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellatro.beauty.HipuApplication;

/** The feedback chat kept on the device, in time order; a message is stored once by its server id. */
public class FeedbackMessageStore {
	private static final String TABLE = "feedback_message";
	private static SQLiteOpenHelper helper;
	private static HipuApplication owner;

	private static synchronized SQLiteDatabase db() {
		if (helper == null || owner != HipuApplication.getInstance()) {
			owner = HipuApplication.getInstance();
			helper = new SQLiteOpenHelper(owner, "feedback.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ " msg_id INTEGER UNIQUE, type INTEGER, text TEXT, image_url TEXT,"
							+ " avatar_url TEXT, time TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	public static Cursor query() {
		return db().query(TABLE, null, null, null, null, null, "time, msg_id");
	}

	public static void insert(FeedbackMessage msg) {
		ContentValues v = new ContentValues();
		v.put("msg_id", msg.id);
		v.put("type", msg.type);
		v.put("text", msg.text);
		v.put("image_url", msg.imageUrl);
		v.put("avatar_url", msg.avatarUrl);
		v.put("time", msg.time);
		db().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** Highest server id stored, 0 when none. */
	public static long lastId() {
		Cursor c = db().rawQuery("SELECT MAX(msg_id) FROM " + TABLE, null);
		try {
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	public static FeedbackMessage fromCursor(Cursor c) {
		FeedbackMessage m = new FeedbackMessage();
		m.id = c.getLong(c.getColumnIndexOrThrow("msg_id"));
		m.type = c.getInt(c.getColumnIndexOrThrow("type"));
		m.text = c.getString(c.getColumnIndexOrThrow("text"));
		m.imageUrl = c.getString(c.getColumnIndexOrThrow("image_url"));
		m.avatarUrl = c.getString(c.getColumnIndexOrThrow("avatar_url"));
		m.time = c.getString(c.getColumnIndexOrThrow("time"));
		return m;
	}
}
