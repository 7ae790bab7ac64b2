package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Builds the dialog that asks whether to share to Weibo, with a confirm and a cancel button. */
public class ShareDialogBuilder {

    private String message;
    private String cancelText;
    private String confirmText;
    /**
     * One listener hears both buttons; the which argument tells them apart.
     */
    private DialogInterface.OnClickListener callback;

    public ShareDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ShareDialogBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public ShareDialogBuilder setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    /** Hears the confirm (BUTTON_POSITIVE) or cancel (BUTTON_NEGATIVE) button. */
    public ShareDialogBuilder setCallback(DialogInterface.OnClickListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Each call builds a new dialog from the current fields, so one builder can make several.
     * Fields never set stay null.
     */
    public AlertDialog create(Activity activity) {
        return new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(confirmText, callback)
                .setNegativeButton(cancelText, callback).create();
    }
}
