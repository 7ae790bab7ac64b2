package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.beauty.HipuApplication;

/** The one-time tips already shown, kept apart from the settings of {@link PreferenceStore}. */
public class TipPreferences {

    private static final TipPreferences instance = new TipPreferences();

    public static TipPreferences getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return HipuApplication.getInstance().getSharedPreferences("hipu_tips", Context.MODE_PRIVATE);
    }

    /** A one-time tip is shown until it is marked shown. */
    public boolean shouldShow(String tip) {
        // A key never written reads false, so a new tip shows until it is marked.
        return !prefs().getBoolean(tip, false);
    }

    public void markShown(String tip) {
        // commit writes synchronously, so the mark is on disk when this returns. It blocks the
        // calling thread.
        prefs().edit().putBoolean(tip, true).commit();
    }
}
