/*
 * Deferred step posted by ChannelSwitchAnimationListener that removes the replaced switch image
 * from the activity's container; the image is passed in, not read later.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

class RemoveSwitchedViewTask implements Runnable {

	final ChannelSwitchAnimationListener owner ;
	final View view ;
	
	RemoveSwitchedViewTask(ChannelSwitchAnimationListener owner, View view) {
		this.owner = owner ;
		this.view = view ;
	}
	
	@Override
	public void run() {
		PickChannelByRoleActivity.getContainer(owner.activity).removeView(view) ;
	}

}
