/*
 * On tap, asks the recommended-channel header's refresh handler to refresh and spins the refresh
 * button once. Without a handler, nothing happens and nothing animates.
 */
package unnamed;

import android.view.View;
import android.view.animation.RotateAnimation;

import com.wellatro.beauty.ui.explore.card.ExploreCardRecChnHeader;

public class ExploreCardRecChnHeaderClickListener implements View.OnClickListener {
    final ExploreCardRecChnHeader header;

    public ExploreCardRecChnHeaderClickListener(ExploreCardRecChnHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.refreshHandler != null) {
            header.refreshHandler.refresh();

            float fromDegrees = 0f;
            final float toDegrees = 360f;
            // The pivot is the button's centre. y holds half the width and is passed as the pivot
            // x, and x holds half the height as the pivot y.
            float x = header.refreshButton.getHeight() / 2.0f;
            float y = header.refreshButton.getWidth() / 2.0f;

            RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, y, x);
            // One full 0 to 360 degree turn over 300 ms.
            animation.setDuration(300);
            header.refreshButton.startAnimation(animation);
        }
    }
}
