/*
 * Starts the fragment's sync when the user pulls the list to refresh. RefreshListener's finish and
 * cancel handlers call onRefreshComplete on the same pull list.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

  final LocalDBListFragment fragment;

  public PullRefreshListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    LocalDBListFragment.startSync(fragment);
  }

}
