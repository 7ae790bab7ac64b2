/*
 * Click listener that hides the activity's channel list and logs selectRoleClick, the same event
 * its showing counterpart logs.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class HideChannelListClickListener implements View.OnClickListener {

	final PickChannelByRoleActivity activity ;
	
	public HideChannelListClickListener(PickChannelByRoleActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
		PickChannelByRoleActivity.setChannelListVisible(activity, false) ; // gone
		Analytics.logEvent("selectRoleClick") ;
	}

}
