/*
 * Declares the two callbacks of a confirm dialog and a helper that builds, shows and returns a
 * dialog wired to them.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The two buttons of a confirm dialog.
 */
public interface ConfirmDialogButtonListener {
    void onLeftButton(Dialog dialog);

    void onRightButton(Dialog dialog);

    /** Shows a confirm dialog whose left (negative) and right (positive) buttons call the listener. */
    static AlertDialog show(Context context, CharSequence message, CharSequence left, CharSequence right,
            final ConfirmDialogButtonListener listener) {
        // The built dialog is captured so that both button handlers pass this AlertDialog to the
        // listener, not the DialogInterface they receive.
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).create();
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, left, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onLeftButton(dialog);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onRightButton(dialog);
            }
        });
        // The dialog is already showing when it is returned, so a caller can keep it to dismiss it
        // later.
        dialog.show();
        return dialog;
    }
}
