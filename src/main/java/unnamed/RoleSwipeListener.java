/*
 * The back action hides the channel list and a tap on the middle of the title shows it. Both log
 * selectRoleSwipe, while a tap on the right of the title does nothing.
 */
package unnamed;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class RoleSwipeListener implements BackActionListener {

	final PickChannelByRoleActivity activity ;
	
	public RoleSwipeListener(PickChannelByRoleActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onBack() {
		PickChannelByRoleActivity.setChannelListVisible(activity, false) ; // gone
		Analytics.logEvent("selectRoleSwipe") ;
	}

	@Override
	public void onTitleMiddleClick() {
		PickChannelByRoleActivity.setChannelListVisible(activity, true) ; // visible
		Analytics.logEvent("selectRoleSwipe") ;
	}

	@Override
	public void onTitleRightClick() {
	}

}
