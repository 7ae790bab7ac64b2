/*
 * Resets a password by SMS in two steps. ResetPasswordClickListener leads to onSubmit, which asks
 * SmsCodeSender for a code sent to the typed number. A zero result calls showResetForm, which
 * hides the number field and its button and puts a PasswordResetFragment, with the number as an
 * argument, into the container. onChangePassword, the OnChangePasswordListener method, then sends
 * a ResetPasswordRequest with number, code and new password. Its callback gets the fragment stored
 * by showResetForm, so that method must have run first.
 */
package com.wellatro.beauty.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import unnamed.OnChangePasswordListener;
import unnamed.PasswordResetFragment;
import unnamed.ResetPasswordCallback;
import unnamed.ResetPasswordClickListener;
import unnamed.ResetPasswordRequest;
import unnamed.SendCodeCallback;
import unnamed.SmsCodeSender;
import unnamed.ToastUtil;

/**
 * Password reset by SMS: the phone number (with its country prefix) gets a code, then
 * PasswordResetFragment takes the code and the new password.
 */
public class MobileResetPasswordActivity extends HipuBaseActivity
    implements OnChangePasswordListener {

  EditText mobileInput;
  /**
   * Set only in showResetForm and handed to ResetPasswordCallback, so it stays null until a code
   * was sent successfully.
   */
  PasswordResetFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password);
    setTitle(R.string.reset_password_title);
    mobileInput = (EditText) findViewById(R.id.reset_mobile);
    findViewById(R.id.reset_next).setOnClickListener(new ResetPasswordClickListener(this));
  }

  /** Sends the code to the number, then shows the form for the code and the new password. */
  public static void onSubmit(final MobileResetPasswordActivity activity) {
    // The trimmed number is captured once, and the same string goes both to the SMS sender and
    // later into the fragment's arguments.
    final String phone = activity.mobileInput.getText().toString().trim();
    SmsCodeSender.sendVerifyCode(phone, new SendCodeCallback() {
      public void onSuccess(int code) {
        // Only result 0 moves on to the form. Every other result keeps the number screen and shows
        // a toast, and code 223 gets its own message.
        if (code == 0) {
          activity.showResetForm(phone);
        } else {
          ToastUtil.show(code == 223 ? R.string.code_error_223 : R.string.code_error_other, false);
        }
      }

      public void onFailure(int reason) {
        // A request that failed to complete shows the general failure toast, whatever the reason
        // value is.
        ToastUtil.show(R.string.account_request_failed, false);
      }
    });
  }

  void showResetForm(String phone) {
    // The SMS answer can arrive after the user has left. Committing a fragment transaction on a
    // finishing activity is skipped.
    if (isFinishing()) {
      return;
    }
    mobileInput.setVisibility(View.GONE);
    findViewById(R.id.reset_next).setVisibility(View.GONE);
    fragment = new PasswordResetFragment();
    Bundle args = new Bundle();
    // The fragment reads the number from its arguments, which is why it is passed under
    // ARG_PHONE_KEY rather than read from the now hidden field.
    args.putString(PasswordResetFragment.ARG_PHONE_KEY, phone);
    fragment.setArguments(args);
    getSupportFragmentManager().beginTransaction().replace(R.id.reset_container, fragment)
        .commit();
  }

  @Override
  public void onChangePassword(String phone, String code, String password) {
    // Each call builds a new request, so repeated submits from the fragment send repeated
    // requests.
    new ResetPasswordRequest(new ResetPasswordCallback(fragment), phone, code, password).execute();
  }
}
