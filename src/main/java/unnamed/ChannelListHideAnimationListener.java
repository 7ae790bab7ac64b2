/*
 * Sets the channel list screen's bottom bar to GONE once the hide animation ends. The bar stays
 * visible while it animates, then drops out of the layout.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

public class ChannelListHideAnimationListener implements Animation.AnimationListener {

    final ChannelListActivity activity;

    public ChannelListHideAnimationListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ChannelListActivity.getBottomBar(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
