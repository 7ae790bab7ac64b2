/*
 * Dialog button handler that closes the dialog it was clicked in and nothing more, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.wellatro.beauty.ui.settings.ProfilePageActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

  final ProfilePageActivity activity;

  public CancelClickListener(ProfilePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
