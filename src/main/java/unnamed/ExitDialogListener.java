/*
 * Answers the leave-confirmation dialog. The left button dismisses it, closes the role-picking
 * activity and logs giving up; the right button only dismisses the dialog and logs continuing.
 */
package unnamed;

import android.app.Dialog;

import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class ExitDialogListener implements ConfirmDialogButtonListener {

	final PickChannelByRoleActivity activity ;
	
	public ExitDialogListener(PickChannelByRoleActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onLeftButton(Dialog dialog) {
		dialog.dismiss() ;
		activity.finish() ;
		Analytics.logEvent("selectRoleGiveUp") ;
	}

	@Override
	public void onRightButton(Dialog dialog) {
		dialog.dismiss() ;
		Analytics.logEvent("selectRoleContinue") ;
	}

}
