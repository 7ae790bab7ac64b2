/*
 * Click listener that makes the activity's channel list visible and logs selectRoleClick, the same
 * event the hiding listener logs.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class ShowChannelListClickListener implements View.OnClickListener {

	final PickChannelByRoleActivity activity ;
	
	public ShowChannelListClickListener(PickChannelByRoleActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
		PickChannelByRoleActivity.setChannelListVisible(activity, true) ; // visible
		Analytics.logEvent("selectRoleClick") ;
	}

}
