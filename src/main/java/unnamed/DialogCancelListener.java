/*
 * When the dialog is cancelled, releases the fragment's progress view if one is held; when it is
 * already null, nothing happens.
 */
package unnamed;

import android.content.DialogInterface;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

  final LocalDBListFragment fragment;

  public DialogCancelListener(LocalDBListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (LocalDBListFragment.getProgressView(fragment) != null) {
      LocalDBListFragment.releaseProgressView(fragment);
    }
  }

}
