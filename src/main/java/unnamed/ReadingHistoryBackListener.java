/*
 * Title-bar listener for the reading history: back calls the activity's onBack with a null view,
 * and the middle and right title clicks do nothing.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.ReadingHistoryActivity;

public class ReadingHistoryBackListener implements BackActionListener {

  final ReadingHistoryActivity activity;

  public ReadingHistoryBackListener(ReadingHistoryActivity activity) {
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
