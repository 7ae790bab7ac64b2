/*
 * Title-bar listener for the push news list: back calls the activity's onBack with a null view,
 * and the middle and right title clicks do nothing.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.PushNewsListActivity;

public class PushNewsBackListener implements BackActionListener {

  final PushNewsListActivity activity;

  public PushNewsBackListener(PushNewsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBack() {
    activity.onBack(null);
  }

  @Override
  public void onTitleMiddleClick() {
  }

  @Override
  public void onTitleRightClick() {
  }
  
}
