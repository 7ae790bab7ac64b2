/*
 * Forwards a click to LocalDBListFragment's static onManageClick for the held fragment; the
 * clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class ManageClickListener implements View.OnClickListener {
  final LocalDBListFragment fragment;
  
  public ManageClickListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onClick(View v) {
    LocalDBListFragment.onManageClick(fragment);
  }
}
