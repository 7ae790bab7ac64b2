/*
 * At the end of a switch animation, replaces the activity's current switch image with the newly
 * animated one and removes the previous image from the container 10 ms later.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class ChannelSwitchAnimationListener implements Animation.AnimationListener {

	final PickChannelByRoleActivity activity ;
	final ImageView imageView ;
	
	public ChannelSwitchAnimationListener(PickChannelByRoleActivity activity,
			ImageView imageView) {
		this.activity = activity ;
		this.imageView = imageView ;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The old image is read before it is replaced; otherwise the removal task would receive
		// the new one.
		ImageView view = PickChannelByRoleActivity.getSwitchImage(activity) ;
		PickChannelByRoleActivity.setSwitchImage(activity, imageView) ;
		
		PickChannelByRoleActivity.getContainer(activity).postDelayed(new RemoveSwitchedViewTask(this, view), 10) ;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
