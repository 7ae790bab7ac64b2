/*
 * On click, removes the news screen's overlay view from its root view and clears the reference.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.content.NewsActivity;

public class NewsRemoveViewListener implements View.OnClickListener {

    final NewsActivity activity;

    public NewsRemoveViewListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any exception from the removal is swallowed, so the reference is cleared anyway.
        try {
            activity.rootView.removeView(activity.overlayView);
        } catch (Exception e) {
            // do nothing
        }
        activity.overlayView = null;
    }
}
