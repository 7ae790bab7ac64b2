/*
 * Deferred step posted by NextPageAnimationListener that removes the overlay image captured before
 * replacement from the activity's container.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

class RemoveOldViewTask implements Runnable {

	final NextPageAnimationListener owner ;
	final View view ;
	
	RemoveOldViewTask(NextPageAnimationListener owner, View view) {
		this.owner = owner ;
		this.view = view ;
	}
	
	@Override
	public void run() {
		PickChannelByRoleActivity.getContainer(owner.activity).removeView(view) ;
	}

}
