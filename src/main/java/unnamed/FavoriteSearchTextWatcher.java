/*
 * Drives live search in LocalDBListFragment. On each text change it stores the keyword in the
 * fragment and starts the adapter's filter with the fragment's filter listener. It shows the clear
 * button only while the text is non-empty. The before and after callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class FavoriteSearchTextWatcher implements TextWatcher {

  final LocalDBListFragment fragment;

  public FavoriteSearchTextWatcher(LocalDBListFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The keyword is stored before the filter starts, so code that reads the fragment's keyword
    // during filtering sees the new text.
    LocalDBListFragment.setKeyword(fragment, s.toString());
    LocalDBListFragment.getAdapter(fragment).getFilter()
        .filter(s, LocalDBListFragment.getFilterListener(fragment));
    // Typing one character shows the button, and deleting it hides the button again.
    if (s.length() > 0) {
      LocalDBListFragment.getClearButton(fragment).setVisibility(View.VISIBLE);
    } else {
      LocalDBListFragment.getClearButton(fragment).setVisibility(View.GONE);
    }
  }

}
