/*
 * Animation listener that sets the activity's current switch image to GONE when the animation
 * ends. The image is looked up at that moment, not when the listener is built.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class HideOnAnimationEnd implements Animation.AnimationListener {

	final PickChannelByRoleActivity activity ;
	
	public HideOnAnimationEnd(PickChannelByRoleActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		PickChannelByRoleActivity.getSwitchImage(activity).setVisibility(View.GONE) ;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
