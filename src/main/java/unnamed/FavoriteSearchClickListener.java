/*
 * Logs a favorite_search analytics event when the search control is clicked; it does not use the
 * fragment it holds.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class FavoriteSearchClickListener implements View.OnClickListener {

  final LocalDBListFragment fragment;

  public FavoriteSearchClickListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onClick(View v) {
    Analytics.logEvent("favorite_search");
  }
}
