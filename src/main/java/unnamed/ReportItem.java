package unnamed;

import com.wellatro.beauty.ui.settings.InternalReportActivity;

public class ReportItem {
  final InternalReportActivity activity;
  public String text;
  public int type;
  public boolean checked;

  public ReportItem(InternalReportActivity ac, String txt, int type) {
    this.activity = ac;
    checked = false;
    text = txt;
    this.type = type;
  }
}
