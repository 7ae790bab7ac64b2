/*
 * Dialog button handler that logs out through the profile activity, closes the dialog and then
 * finishes that activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.wellatro.beauty.ui.settings.ProfilePageActivity;

public class LogoutClickListener implements DialogInterface.OnClickListener {

  final ProfilePageActivity activity;

  public LogoutClickListener(ProfilePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ProfilePageActivity.logout(activity);
    dialog.dismiss();
    // Finishing comes last, after the logout call has returned.
    activity.finish();
  }

}
