/*
 * Handles the two buttons of a LocalDBListFragment confirmation dialog. The left button hides
 * loading, closes the dialog and refreshes the views. The right button closes the dialog and shows
 * loading.
 */
package unnamed;

import android.app.Dialog;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class DialogButtonListener implements ConfirmDialogButtonListener {
  
  final LocalDBListFragment fragment;
  
  public DialogButtonListener(LocalDBListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLeftButton(Dialog dlg) {
    LocalDBListFragment.hideLoading(fragment);
    LocalDBListFragment.dismissDialog(fragment);
    fragment.updateViews();
  }

  @Override
  public void onRightButton(Dialog dlg) {
    LocalDBListFragment.dismissDialog(fragment);
    // Loading is shown only if the fragment still holds a progress view.
    if (LocalDBListFragment.getProgressView(fragment) != null) {
      LocalDBListFragment.showLoading(fragment);
    }
  }

}
