/*
 * Runnable that makes the activity's channel list visible; unlike the click listener that does the
 * same, it logs no analytics event.
 */
package unnamed;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class ShowChannelListTask implements Runnable {

	final PickChannelByRoleActivity activity ;
	
	public ShowChannelListTask(PickChannelByRoleActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void run() {
		PickChannelByRoleActivity.setChannelListVisible(activity, true) ; // visible
	}

}
