package unnamed;

import android.app.Dialog;

/**
 * The two buttons of a confirm dialog.
 */
public interface ConfirmDialogListener2 {
    void onLeftButton(Dialog dialog);

    void onRightButton(Dialog dialog);
}
