/*
 * Receives the result for the normal login screen. Success needs result 0 and a login task still
 * set. It compares the user id with the account saved before login; when they differ, it clears
 * the account cache and flags AccountChanged in the RESULT_OK intent, then finishes. On failure it
 * hides the progress bar, toasts unless the result is -2, and sets RESULT_CANCELED without
 * finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.guide.NormalLoginActivity;

public class NormalLoginCallback implements LoginCallback {

	final NormalLoginActivity activity ;
	
	public NormalLoginCallback(NormalLoginActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onLoginFinished(int result) {
		if (NormalLoginActivity.getLoginTask(activity) != null && result == 0) {
			Account account = AccountManager.getInstance().getAccount() ;
			if (NormalLoginActivity.getPreviousAccount(activity).userId != account.userId) {
				Account.clearCache() ;
				Intent intent = new Intent() ;
				intent.putExtra("AccountChanged", true) ;
				activity.setResult(Activity.RESULT_OK, intent) ;
			} else {
				activity.setResult(Activity.RESULT_OK) ;
			}
			
			NormalLoginActivity.onLoginSucceeded(activity) ;
			SyncHelper.requestSync() ;
			activity.finish() ;
		} else {
			NormalLoginActivity.getProgressBar(activity).setVisibility(View.GONE) ;
			if (result != -2) {
				ToastUtil.show(R.string.failed_try_again, false) ;
			}
			activity.setResult(Activity.RESULT_CANCELED) ;
		}
	}

}
