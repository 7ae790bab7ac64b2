/*
 * Deferred step of ChannelPageAnimationListener that removes the outgoing page view, read from
 * that listener, from the activity's container.
 */
package unnamed;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

class RemoveAnimatedViewTask implements Runnable {

	final ChannelPageAnimationListener owner ;
	
	RemoveAnimatedViewTask(ChannelPageAnimationListener owner) {
		this.owner = owner ;
	}
	
	@Override
	public void run() {
		PickChannelByRoleActivity.getContainer(owner.activity).removeView(owner.oldView) ;
	}

}
