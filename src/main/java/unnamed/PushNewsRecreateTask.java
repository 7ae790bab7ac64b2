/*
 * Runnable that recreates the push news list activity when run, rebuilding it through the normal
 * activity lifecycle.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.PushNewsListActivity;

public class PushNewsRecreateTask implements Runnable {

  final PushNewsListActivity activity;

  public PushNewsRecreateTask(PushNewsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.recreate();
  }
  
}
