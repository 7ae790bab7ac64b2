/*
 * Dialog button handler that calls the activity's onConfirm and only afterwards dismisses the
 * dialog, so onConfirm runs while the dialog is still showing.
 */
package unnamed;

import android.content.DialogInterface;

import com.wellatro.beauty.ui.offline.OfflineDownloadActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final OfflineDownloadActivity activity;

    public ConfirmDialogListener(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        activity.onConfirm();
        dlg.dismiss();
    }
}
