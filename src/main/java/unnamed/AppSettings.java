package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.beauty.HipuApplication;

/** The user's display settings of the news lists; both are on unless turned off. */
public class AppSettings {

    /**
     * Read on every call, so a changed setting counts at the next check.
     */
    private static SharedPreferences prefs() {
        return HipuApplication.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** Ads and large pictures in the lists. */
    public static boolean isRichContentEnabled() {
        return prefs().getBoolean("rich_content", true);
    }

    /** The "no new news" hint after a refresh that brought nothing. */
    public static boolean isNoNewsHintEnabled() {
        return prefs().getBoolean("no_news_hint", true);
    }
}
