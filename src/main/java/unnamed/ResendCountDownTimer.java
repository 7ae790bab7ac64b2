/*
 * CountDownTimer drives it: onTick rewrites the resend button's label with the seconds left, and
 * onFinish restores the label and enables the button again.
 */
package unnamed;

import android.os.CountDownTimer;

import com.wellatro.beauty.R;

/** Counts the seconds down on the resend button, then lets it send again. */
class ResendCountDownTimer extends CountDownTimer {

  final PasswordResetFragment fragment;

  ResendCountDownTimer(PasswordResetFragment fragment, long millisInFuture, long interval) {
    super(millisInFuture, interval);
    this.fragment = fragment;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division rounds down to whole seconds, so 4,999 ms left shows the countdown text
    // followed by 4.
    fragment.resendButton.setText(fragment.getString(R.string.resend_countdown) + (millisUntilFinished / 1000L));
  }

  @Override
  public void onFinish() {
    fragment.resendButton.setText(R.string.account_resend);
    fragment.resendButton.setEnabled(true);
  }
}
