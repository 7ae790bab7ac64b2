/*
 * One checkable row of the internal report list: display text, a type code, and a checked flag
 * that starts false and is flipped by ChildCheckListener.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.InternalReportActivity;

public class ReportItem {
  final InternalReportActivity activity;
  public String text;
  public int type;
  public boolean checked;

  public ReportItem(InternalReportActivity activity, String text, int type) {
    this.activity = activity;
    checked = false;
    this.text = text;
    this.type = type;
  }
}
