/*
 * Ends a next-page overlay animation. It clears the animating flag and schedules the previous
 * overlay image for removal 10 ms later. It then installs the newly animated image as the
 * activity's overlay and gives focus back to the container.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class NextPageAnimationListener implements Animation.AnimationListener {

	final PickChannelByRoleActivity activity ;
	final ImageView imageView ;
	
	public NextPageAnimationListener(PickChannelByRoleActivity activity,
			ImageView imageView) {
		this.activity = activity ;
		this.imageView = imageView ;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		PickChannelByRoleActivity.setAnimating(activity, false) ;
		// The old overlay is captured before setOverlayImage replaces it, so the delayed task
		// removes the old image, not the new one.
		ImageView oldOverlay = PickChannelByRoleActivity.getOverlayImage(activity) ;
		PickChannelByRoleActivity.getContainer(activity).postDelayed(new RemoveOldViewTask(this, oldOverlay), 10) ;
		PickChannelByRoleActivity.setOverlayImage(activity, imageView) ;
		PickChannelByRoleActivity.getContainer(activity).requestFocus() ;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
