/*
 * Empties the fragment's search field and hides the clear button.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class ClearSearchClickListener implements View.OnClickListener {

  final LocalDBListFragment fragment;

  public ClearSearchClickListener(LocalDBListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Setting null text fires any attached text watcher, such as FavoriteSearchTextWatcher, which
    // reruns the filter with an empty keyword.
    LocalDBListFragment.getSearchEdit(fragment).setText(null);
    LocalDBListFragment.getClearButton(fragment).setVisibility(View.GONE);
  }
}
