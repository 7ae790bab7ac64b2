/*
 * Toggles a report item's checked state when its row is clicked in InternalReportActivity's
 * two-group list, keeping the model item and the row view in step.
 */
package unnamed;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;

import com.wellatro.beauty.ui.settings.InternalReportActivity;

public class ChildCheckListener implements ExpandableListView.OnChildClickListener {
  final InternalReportActivity activity;
  
  public ChildCheckListener(InternalReportActivity activity){
    this.activity = activity;
  }
  
  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
      int childPosition, long id) {
    ReportItem item;
    // Group 0 maps to normalUserItems and any other group to advancedUserItems, matching
    // InternalReportAdapter.getChild.
    if (groupPosition == 0) {
      item = activity.normalUserItems.get(childPosition);
    } else {
      item = activity.advancedUserItems.get(childPosition);
    }
    item.checked = !item.checked;
    ((CheckedTextView)v).setChecked(item.checked);
    // Returns false, so the click is not reported as consumed.
    return false;
  }

}
