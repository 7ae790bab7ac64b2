package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.beauty.HipuApplication;

/** The news items that the user liked on this phone, kept by doc id. */
public class LikeStore {

    private static SharedPreferences prefs() {
        return HipuApplication.getInstance().getSharedPreferences("like_store", Context.MODE_PRIVATE);
    }

    public static void addLike(NewsItem news) {
        // apply writes in the background, but isLiked sees the change at once from memory.
        prefs().edit().putBoolean(news.docId, true).apply();
    }

    public static void removeLike(String docId, int contentType) {
        prefs().edit().remove(docId).apply();
    }

    public static boolean isLiked(String docId) {
        // A null doc id is never liked.
        return docId != null && prefs().getBoolean(docId, false);
    }
}
