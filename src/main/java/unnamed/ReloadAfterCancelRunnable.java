/*
 * Reloads the owning RefreshListener's fragment list when run; RefreshListener.onCancel posts it
 * with a 500 ms delay.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

class ReloadAfterCancelRunnable implements Runnable {

  final RefreshListener owner;

  ReloadAfterCancelRunnable(RefreshListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    LocalDBListFragment.reloadList(owner.fragment);
  }
}
