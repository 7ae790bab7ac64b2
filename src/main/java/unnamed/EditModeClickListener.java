/*
 * Forwards a click to LocalDBListFragment's static onEditModeClick for the held fragment; the
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class EditModeClickListener implements View.OnClickListener {
  
  final LocalDBListFragment fragment;
  
  public EditModeClickListener(LocalDBListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    LocalDBListFragment.onEditModeClick(fragment);
  }
}
