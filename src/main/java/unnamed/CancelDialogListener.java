/*
 * Dialog button handler whose click dismisses the dialog it came from and takes no further action;
 * the activity it is built with is kept in a field.
 */
package unnamed;

import android.content.DialogInterface;

import com.wellatro.beauty.ui.offline.OfflineDownloadActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    final OfflineDownloadActivity activity;

    public CancelDialogListener(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        dlg.dismiss();
    }
}
