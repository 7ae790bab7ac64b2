/*
 * Handles the role request's response. A successful result stores the roles and builds the channel
 * pages, and selection starts only if that build reports success. Any failure shows a toast and
 * closes the activity; the progress indicator is dismissed in both cases.
 */
package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class RoleRequestCallback implements RequestCallback {

	final PickChannelByRoleActivity activity ;
	
	public RoleRequestCallback(PickChannelByRoleActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onStart(ApiRequest req) {
	}

	@Override
	public void onResponse(ApiRequest req) {
		RoleRequest roleRequest = (RoleRequest) req ;
		final boolean ok ;
		if (roleRequest.getResult().isSuccess()) {
			PickChannelByRoleActivity.setRoles(activity, roleRequest.getRoles()) ;
			ok = PickChannelByRoleActivity.prepareChannelPages(activity) ;
		} else {
			ok = false ;
		}
		
		if (ok) {
			PickChannelByRoleActivity.startSelection(activity) ;
		} else {
			ToastUtil.show(R.string.toast_request_failed, false) ;
			activity.finish() ;
		}
		
		PickChannelByRoleActivity.dismissProgress(activity) ;
	}

	@Override
	public void onCancel() {
	}

}
