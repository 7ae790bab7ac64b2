package unnamed;

import android.database.Cursor;

/** The cities of the city picker (table city); a province is a row named as itself. */
public class CityStore {

    /** The rows whose name holds the text, in province order. */
    public static Cursor query(CharSequence text) {
        // The text goes in as given, so % or _ in it act as LIKE wildcards; null matches every
        // row.
        return LocalDatabase.db().query("city", null, "name LIKE ?",
                new String[] { "%" + (text == null ? "" : text) + "%" }, null, null, "_id");
    }

    public static City fromCursor(Cursor c) {
        City city = new City();
        city.name = c.getString(c.getColumnIndexOrThrow("name"));
        city.province = c.getString(c.getColumnIndexOrThrow("province"));
        return city;
    }
}
