/*
 * Feeds InternalReportActivity's expandable list with two groups: 0 for normalUserItems and any
 * other group for advancedUserItems. Children are ReportItem rows shown as multiple-choice check
 * rows. Each row reflects its item's checked flag, which ChildCheckListener flips on click, so the
 * model lists hold the check state. Group headers are text rows built from the group position
 * alone.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.wellatro.beauty.ui.settings.InternalReportActivity;

public class InternalReportAdapter extends BaseExpandableListAdapter {
  final InternalReportActivity activity;
  
  public InternalReportAdapter(InternalReportActivity ac) {
    this.activity = ac;
  }
  
  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Any group other than 0 reads advancedUserItems; since getGroupCount returns 2, that means
    // only group 1.
    if (groupPosition == 0) {
      return activity.normalUserItems.get(childPosition);
    } else {
      return activity.advancedUserItems.get(childPosition);
    }
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return 0;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    ReportItem item = (ReportItem)getChild(groupPosition, childPosition);
    View ret;
    // Both branches yield a CheckedTextView, because the system multiple-choice layout's root is
    // one, which makes the cast below hold.
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      ret = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
    } else {
      ret = convertView;
    }
    CheckedTextView cv = (CheckedTextView)ret;
    cv.setText(item.text);
    // The check state is set on every bind, so a recycled row never shows the previous item's
    // check.
    cv.setChecked(item.checked);
    return ret;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    if (groupPosition == 0) {
      return activity.normalUserItems.size();
    } else {
      return activity.advancedUserItems.size();
    }
  }

  @Override
  public Object getGroup(int groupPosition) {
    // No group objects are used; headers are built from groupPosition in getGroupView.
    return null;
  }

  @Override
  public int getGroupCount() {
    return 2;
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View ret = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
    TextView tv = (TextView) ret;
    // Headers get the RGB background (135, 206, 250) and padding of 80 pixels on the left and 10
    // at top and bottom.
    tv.setBackgroundColor(Color.rgb(135, 206, 250));
    tv.setPadding(80, 10, 0, 10);
    // Group 0 gets the ordinary-user label and group 1 the advanced-user label, matching the lists
    // in getChild.
    if (groupPosition == 0) {
      tv.setText("一般用户");
    } else {
      tv.setText("高级用户");
    }
    return ret;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Children must be selectable for ChildCheckListener.onChildClick to receive their clicks.
    return true;
  }

}
