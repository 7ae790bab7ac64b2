/*
 * Hides the fragment's search keyboard as soon as the list leaves the idle state, whether through
 * a touch scroll or a fling. The per-frame onScroll callback does nothing.
 */
package unnamed;

import android.widget.AbsListView;

import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class ScrollStateListener implements AbsListView.OnScrollListener {
  
  final LocalDBListFragment fragment;
  
  public ScrollStateListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      LocalDBListFragment.hideSearchKeyboard(fragment);
    }
  }

}
