/*
 * Title-bar listener for the reset-city screen: back calls the activity's onBack with a null view,
 * and the middle and right title clicks do nothing.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.ResetCityActivity;

public class ResetCityBackListener implements BackActionListener {

  final ResetCityActivity activity;

  public ResetCityBackListener(ResetCityActivity activity) {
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
