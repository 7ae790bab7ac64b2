/*
 * Handles the reply to a nickname update request for the nickname editor. It clears the saving
 * flag and hides the progress view, then shows a toast for the outcome; on success it stores the
 * new nickname in the local account and leaves the screen.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.NicknameEditActivity;

public class NicknameEditCallback implements RequestCallback {

  final NicknameEditActivity activity;

  public NicknameEditCallback(NicknameEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart(ApiRequest request) {
  }

  @Override
  public void onResponse(ApiRequest request) {
    // The saving state is cleared before any result check, so every reply clears it whatever the
    // outcome.
    NicknameEditActivity.setSaving(activity, false);
    NicknameEditActivity.getProgressView(activity).setVisibility(View.GONE);
    UpdateNicknameRequest updateRequest = (UpdateNicknameRequest) request;
    // The transport status is checked first, then the server result; only both succeeding counts
    // as saved.
    if (updateRequest.getStatus().isSuccess()) {
      if (updateRequest.getResult().isSuccess()) {
        ToastUtil.show(R.string.nickname_saved, true);
        // Without an account only the toast confirms the save; nothing is stored locally.
        if (NicknameEditActivity.getAccount(activity) != null) {
          NicknameEditActivity.getAccount(activity).nickName = NicknameEditActivity.getNewNickname(activity);
          NicknameEditActivity.getAccount(activity).save();
        }
        activity.onBackPressed();
      } else if (updateRequest.getResult().getErrorCode() == 36) {
        ToastUtil.show(R.string.nickname_error_36, false);
      } else {
        ToastUtil.show(R.string.nickname_failed, false);
      }
    } else {
      ToastUtil.show(R.string.nickname_failed, false);
    }
  }

  @Override
  public void onCancel() {
    // Cancel clears the same state as a reply but shows no toast.
    NicknameEditActivity.setSaving(activity, false);
    NicknameEditActivity.getProgressView(activity).setVisibility(View.GONE);
  }

}
