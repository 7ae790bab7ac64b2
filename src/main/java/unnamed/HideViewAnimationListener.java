/*
 * Animation listener that sets the one view given at construction to GONE when the animation ends,
 * rather than looking a view up from the activity at that moment.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class HideViewAnimationListener implements Animation.AnimationListener {

	final PickChannelByRoleActivity activity ;
	final View view ;
	
	public HideViewAnimationListener(PickChannelByRoleActivity activity,
			View view) {
		this.activity = activity ;
		this.view = view ;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE) ;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
