/*
 * Animation listener that sets the activity's overlay image to GONE when the animation ends.
 * Whichever overlay the activity holds at that moment is the one hidden.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class HideOverlayAnimationListener implements Animation.AnimationListener {

	final PickChannelByRoleActivity activity ;
	
	public HideOverlayAnimationListener(PickChannelByRoleActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		PickChannelByRoleActivity.getOverlayImage(activity).setVisibility(View.GONE) ;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
