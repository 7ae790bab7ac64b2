/*
 * Receives the outcome of a verification-code send and logs it with the click's values map. Only
 * while the fragment still has a real host listener does it restart the countdown and show a
 * toast.
 */
package unnamed;

import android.content.ContentValues;

import com.wellatro.beauty.HipuApplication;

class SendCodeResultListener implements SendCodeCallback {

  final SendCodeClickListener clickListener;
  final ContentValues resultValues;

  SendCodeResultListener(SendCodeClickListener clickListener,
      ContentValues resultValues) {
    this.clickListener = clickListener;
    this.resultValues = resultValues;
  }

  public void onSuccess(int code) {
    // Success is logged as result "0" plus the returned code; failure is logged as "-1" plus the
    // reason.
    resultValues.put("result", "0");
    resultValues.put("code", Integer.toString(code));
    Analytics.logEvent(HipuApplication.getInstance(), "sendVerifyCodeResult",
        PasswordResetFragment.TAG, resultValues);
    // The DEFAULT_LISTENER check skips all UI work once the fragment has detached.
    if (clickListener.fragment.listener != PasswordResetFragment.DEFAULT_LISTENER) {
      clickListener.fragment.countDownTimer.start();
      // Even on success the code goes through showSendCodeError, which shows the sent message for
      // 0 and 221 and an error for any other code.
      PasswordResetFragment.callShowSendCodeError(clickListener.fragment, code);
    }
  }

  public void onFailure(int reason) {
    resultValues.put("result", "-1");
    resultValues.put("reason", Integer.toString(reason));
    Analytics.logEvent(HipuApplication.getInstance(), "sendVerifyCodeResult",
        PasswordResetFragment.TAG, resultValues);
    if (clickListener.fragment.listener != PasswordResetFragment.DEFAULT_LISTENER) {
      clickListener.fragment.countDownTimer.start();
      PasswordResetFragment.callShowSendCodeFailure(clickListener.fragment, reason);
    }
  }

}
