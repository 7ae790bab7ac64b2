package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.content.NewsActivity;

/** What follows the close of the reader's popup: the view it was opened on is no longer marked. */
public class PopupHelper {

    public static void afterDismiss(NewsActivity activity, NewsItem doc, View anchor, int popupMode) {
        // The anchor may be null; the activity's anchorView is cleared either way.
        if (anchor != null) {
            anchor.setSelected(false);
        }
        activity.anchorView = null;
    }
}
