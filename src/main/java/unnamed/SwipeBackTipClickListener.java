package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** A tap on the swipe-back tip takes the overlay away. */
public class SwipeBackTipClickListener implements View.OnClickListener {

    final BaseContentActivity activity;

    public SwipeBackTipClickListener(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.swipeBackTipView != null) {
            // removeView throws when the view is no longer attached; that case is ignored.
            try {
                activity.windowManager.removeView(activity.swipeBackTipView);
            } catch (Exception e) {
                // the window is already gone
            }
            // This is cleared even when removal threw, so a later tap does nothing.
            activity.swipeBackTipView = null;
        }
    }
}
