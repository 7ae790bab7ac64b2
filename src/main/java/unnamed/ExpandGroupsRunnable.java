/*
 * When run, expands groups 0 and 1 of InternalReportActivity's expandable list, matching the two
 * groups that InternalReportAdapter reports.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.InternalReportActivity;

public class ExpandGroupsRunnable implements Runnable {
  final InternalReportActivity activity;
  
  public ExpandGroupsRunnable(InternalReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.expandableListView.expandGroup(0);
    activity.expandableListView.expandGroup(1);
  }
}
