/*
 * Shows a success or failure toast for the internal report request and then finishes
 * InternalReportActivity in either case. Start and cancel are ignored.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.InternalReportActivity;

public class InternalReportRequestCallback implements RequestCallback {
  
  final InternalReportActivity activity;
  
  public InternalReportRequestCallback(InternalReportActivity ac) {
    activity = ac;
  }
  
  @Override
  public void onStart(ApiRequest req) {
  }

  @Override
  public void onResponse(ApiRequest req) {
    if (req.getStatus().isSuccess())
      ToastUtil.showText("发送成功", true);
    else 
      ToastUtil.showText("发送失败", false);
    activity.finish();
  }

  @Override
  public void onCancel() {
  }

}
