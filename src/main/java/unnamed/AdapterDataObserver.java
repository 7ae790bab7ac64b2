/*
 * Forwards adapter data-change notifications to LocalDBListFragment's static onDataChanged hook,
 * for the fragment given at construction.
 */
package unnamed;

import android.database.DataSetObserver;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class AdapterDataObserver extends DataSetObserver {
  
  final LocalDBListFragment fragment;
  
  public AdapterDataObserver(LocalDBListFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    LocalDBListFragment.onDataChanged(fragment);
  }

}
