/*
 * Resend button handler for PasswordResetFragment. It disables the button, shows a sending label,
 * logs the request and asks SmsCodeSender to send a code to the fragment's phone.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

class SendCodeClickListener implements View.OnClickListener {

  final PasswordResetFragment fragment;

  SendCodeClickListener(PasswordResetFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View view) {
    fragment.resendButton.setEnabled(false);
    fragment.resendButton.setText(fragment.getString(R.string.code_sending));
    Analytics.logEvent(HipuApplication.getInstance(), "sendVerifyCode", PasswordResetFragment.TAG);
    // This map goes to the result listener, which fills it for the result analytics event.
    ContentValues resultValues = new ContentValues();
    SmsCodeSender.sendVerifyCode(
        fragment.phone,
        new SendCodeResultListener(this, resultValues));
  }

}
