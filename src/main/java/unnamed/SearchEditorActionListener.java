package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final LocalDBListFragment fragment;
  
  public SearchEditorActionListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // 3 is EditorInfo.IME_ACTION_SEARCH
    if (actionId == 3) {
      LocalDBListFragment.hideSearchKeyboard(fragment);
      return true;
    }
    return false;
  }
}
