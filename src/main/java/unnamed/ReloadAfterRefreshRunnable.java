/*
 * Reloads the owning RefreshListener's fragment list when run; RefreshListener.onFinish posts it
 * 500 ms after a sync finishes.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

class ReloadAfterRefreshRunnable implements Runnable {
  
  final RefreshListener owner;
  
  ReloadAfterRefreshRunnable(RefreshListener owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {
    LocalDBListFragment.reloadList(owner.fragment);
  }
}
