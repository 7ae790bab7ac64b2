/*
 * After channels are saved, code 0 closes the activity and any other code shows a request-failed
 * toast; the progress indicator is dismissed either way.
 */
package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class RoleSaveCallback implements ChannelSaveCallback {

	final PickChannelByRoleActivity activity ;
	
	public RoleSaveCallback(PickChannelByRoleActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onSaved(int code, ChannelInfo ... channels) {
		if (code == 0) {
			activity.finish() ;
		} else {
			ToastUtil.show(R.string.toast_request_failed, false) ;
		}
		
		PickChannelByRoleActivity.dismissProgress(activity) ;
	}

}
