/*
 * Keeps one SQLiteOpenHelper for the current application object and hands out its writable
 * database. On first open, onCreate builds five tables and fills the city table from a resource
 * array. Stores such as FeedbackMessageStore call db() for each operation.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

/**
 * The app's database: the favourites (news), the reading history, the cities, the feedback chat and
 * the pushed articles.
 */
public class LocalDatabase extends SQLiteOpenHelper {

    private static LocalDatabase helper;
    private static HipuApplication owner;

    private LocalDatabase(HipuApplication app) {
        super(app, "local.db", null, 1);
    }

    public static synchronized SQLiteDatabase db() {
        // The helper is rebuilt whenever the application instance changes. owner must be set
        // before getWritableDatabase, because onCreate reads its resources from it.
        if (helper == null || owner != HipuApplication.getInstance()) {
            owner = HipuApplication.getInstance();
            helper = new LocalDatabase(owner);
        }
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE docid and msg_id columns let CONFLICT_IGNORE inserts keep one row per doc or
        // message.
        db.execSQL("CREATE TABLE news (_id INTEGER PRIMARY KEY AUTOINCREMENT, docid TEXT UNIQUE,"
                + " channel_id TEXT, type INTEGER, title TEXT, date TEXT, source TEXT, comment_count INTEGER,"
                + " like_count INTEGER, liked INTEGER, display_type INTEGER, image_url TEXT, meta TEXT)");
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, docid TEXT UNIQUE,"
                + " title TEXT, source TEXT, meta TEXT)");
        db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, province TEXT)");
        db.execSQL("CREATE TABLE feedback_message (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " msg_id INTEGER UNIQUE, type INTEGER, text TEXT, image_url TEXT, avatar_url TEXT, time TEXT)");
        db.execSQL("CREATE TABLE push (_id INTEGER PRIMARY KEY AUTOINCREMENT, docid TEXT UNIQUE, title TEXT)");
        // each entry: the province, then its cities, separated by '|'
        for (String entry : owner.getResources().getStringArray(R.array.city_list)) {
            String[] names = entry.split("\\|");
            for (String name : names) {
                // names[0] is the province, so it is also inserted as one of its own cities:
                // "A|B|C" gives (A,A), (B,A), (C,A).
                db.execSQL("INSERT INTO city (name, province) VALUES (?, ?)", new Object[] { name, names[0] });
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
