/*
 * Forwards a click to LocalDBListFragment's static onToggleClick for the held fragment; the
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class ToggleClickListener implements View.OnClickListener {

  final LocalDBListFragment fragment;

  public ToggleClickListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onClick(View v) {
    LocalDBListFragment.onToggleClick(fragment);
  }

}
