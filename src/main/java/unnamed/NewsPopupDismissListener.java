/*
 * When the news screen's more-popup is dismissed, clears the popup reference and runs
 * PopupHelper.afterDismiss with the current doc, anchor and popup mode.
 */
package unnamed;

import android.widget.PopupWindow;

import com.wellatro.beauty.ui.content.NewsActivity;

public class NewsPopupDismissListener implements PopupWindow.OnDismissListener {

    final NewsActivity activity;

    public NewsPopupDismissListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The null check makes the follow-up run once per popup, even if dismissal is reported
        // again.
        if (activity.morePopup != null) {
            activity.morePopup = null;
            PopupHelper.afterDismiss(activity, activity.currentDoc, activity.anchorView, activity.popupMode);
        }
    }
}
