package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.beauty.HipuApplication;

/**
 * The app's settings and one-time flags (tips shown, user choices), kept in one preference file.
 */
public class PreferenceStore {

    /**
     * Looked up on each call through the application object. Renaming the file loses every stored
     * setting.
     */
    private static SharedPreferences prefs() {
        return HipuApplication.getInstance().getSharedPreferences("hipu_settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putFlag(String key, boolean value) {
        // commit() writes synchronously and blocks the calling thread until the file is saved.
        prefs().edit().putBoolean(key, value).commit();
    }

    /** Whether the flag was ever set, to either value. */
    public static boolean isFlagSet(String key) {
        return prefs().contains(key);
    }

    /**
     * After a reset isFlagSet is false again, so a one-time tip shows once more.
     */
    public static void reset(String key) {
        prefs().edit().remove(key).commit();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
