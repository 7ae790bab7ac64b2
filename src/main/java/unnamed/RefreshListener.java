/*
 * Reflects a LocalDBListFragment sync on screen. onStart may show loading. onFinish and onCancel
 * both hide loading, notify the optional sync listener and schedule a list reload 500 ms later.
 * They then refresh the views and end the pull-to-refresh animation.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class RefreshListener implements SyncCallback {

  final LocalDBListFragment fragment;

  public RefreshListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onFinish() {
    LocalDBListFragment.hideLoading(fragment);
    // The sync listener is optional, so a null one is skipped.
    if (LocalDBListFragment.getSyncListener(fragment) != null) {
      LocalDBListFragment.getSyncListener(fragment).onSyncFinished();
    }
    // The reload is posted on the fragment's handler with a 500 ms delay rather than run at once;
    // the runnable reaches the fragment through this listener.
    LocalDBListFragment.getHandler(fragment).postDelayed(new ReloadAfterRefreshRunnable(this), 500);
    fragment.updateViews();
    LocalDBListFragment.getPullListView(fragment).onRefreshComplete();
  }

  @Override
  public void onCancel() {
    LocalDBListFragment.hideLoading(fragment);
    if (LocalDBListFragment.getSyncListener(fragment) != null) {
      LocalDBListFragment.getSyncListener(fragment).onSyncCancelled();
    }
    LocalDBListFragment.getHandler(fragment).postDelayed(new ReloadAfterCancelRunnable(this), 500);
    fragment.updateViews();
    LocalDBListFragment.getPullListView(fragment).onRefreshComplete();
  }

  @Override
  public void onStart() {
    // Loading shows only when the channel has no positive last sync time: 0 shows it, and any
    // positive time does not.
    if (NewsSyncTask.getLastSyncTime(LocalDBListFragment.getChannelType(fragment)) <= 0) {
      LocalDBListFragment.showLoading(fragment);
    }
  }

}
