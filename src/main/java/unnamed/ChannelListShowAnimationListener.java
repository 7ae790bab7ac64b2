/*
 * Makes the channel list screen's bottom bar visible only after the show animation ends. The start
 * and repeat callbacks do nothing, so the bar keeps its earlier visibility while animating.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

public class ChannelListShowAnimationListener implements Animation.AnimationListener {

    final ChannelListActivity activity;

    public ChannelListShowAnimationListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ChannelListActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
