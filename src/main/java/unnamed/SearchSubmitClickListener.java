/*
 * Hides the fragment's search keyboard when the submit control is clicked; it starts no search
 * itself.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class SearchSubmitClickListener implements View.OnClickListener {
  
  final LocalDBListFragment fragment;
  
  public SearchSubmitClickListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onClick(View v) {
    LocalDBListFragment.hideSearchKeyboard(fragment);
  }
}
