/*
 * Handles the keyboard's search action by hiding the search keyboard and consuming the event; no
 * query is started here. Other actions return false, leaving them to default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final LocalDBListFragment fragment;
  
  public SearchEditorActionListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      LocalDBListFragment.hideSearchKeyboard(fragment);
      return true;
    }
    return false;
  }
}
