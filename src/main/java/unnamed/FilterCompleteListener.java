/*
 * After a filter run finishes, tells the fragment's adapter to redraw; the redraw is skipped when
 * the adapter is null.
 */
package unnamed;

import android.widget.Filter;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class FilterCompleteListener implements Filter.FilterListener {
  
  final LocalDBListFragment fragment;

  public FilterCompleteListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }
  
  @Override
  public void onFilterComplete(int count) {
    if (LocalDBListFragment.getAdapter(fragment) != null) {
      LocalDBListFragment.getAdapter(fragment).notifyDataSetChanged();
    }
  }

}
