/*
 * Runnable that recreates the reading history activity when run, rebuilding it through the normal
 * activity lifecycle.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.ReadingHistoryActivity;

public class ReadingHistoryRecreateTask implements Runnable {

  final ReadingHistoryActivity activity;

  public ReadingHistoryRecreateTask(ReadingHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.recreate();
  }

}
