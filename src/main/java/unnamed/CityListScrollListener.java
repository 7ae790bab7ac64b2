package unnamed;

import android.widget.AbsListView;

import com.wellatro.beauty.ui.settings.ResetCityActivity;

/**
 * Any scroll state other than idle hides the keyboard so it doesn't cover the list.
 */
public class CityListScrollListener implements AbsListView.OnScrollListener {

  final ResetCityActivity activity;

  public CityListScrollListener(ResetCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState != SCROLL_STATE_IDLE) {
      ResetCityActivity.hideKeyboard(activity);
    }
  }
  
}
