/*
 * Fragment for resetting a password with an SMS code sent to a phone number given in its
 * arguments. While attached it uses the host activity as its OnChangePasswordListener; otherwise
 * it falls back to a shared no-op listener, which most UI helpers and the send-code callbacks
 * check so they do nothing after detach. onCreateView wires the focus, show-password, submit and
 * resend listeners, disables resend and starts a ResendCountDownTimer over
 * SmsCodeSender.countdownMillis. validateInputs copies the code and password into fields and
 * checks them in a fixed order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

/**
 * 找回密码（修改密码）页
 */
public class PasswordResetFragment extends BaseFragment {

  static final String TAG = PasswordResetFragment.class.getSimpleName();
  /**
   * Argument key for the phone number; onCreateView needs it present and at least two characters
   * long.
   */
  public static String ARG_PHONE_KEY = "m";
  private Button submitButton;
  ViewGroup codeGroup;
  ViewGroup passwordGroup;
  /**
   * The host activity while attached, DEFAULT_LISTENER otherwise; comparing against
   * DEFAULT_LISTENER is how the code tells whether the fragment is attached.
   */
  OnChangePasswordListener listener;
  String phone;
  /**
   * Filled from the inputs by validateInputs, whether or not validation passes.
   */
  String code;
  String password;
  private EditText codeInput;
  /**
   * Starts false, so the first onShowPwd call switches to plain text.
   */
  private boolean passwordVisible;
  /**
   * Replaced on each onCreateView and cancelled on detach; SendCodeResultListener starts it again
   * after each send attempt.
   */
  CountDownTimer countDownTimer;
  private EditText passwordInput;
  private ImageView showPasswordIcon;
  /**
   * Package-visible so SendCodeClickListener can disable it and change its label.
   */
  Button resendButton;
  /**
   * Shared sentinel, compared by identity to mark the detached state.
   */
  static OnChangePasswordListener DEFAULT_LISTENER =
      new NoOpChangePasswordListener();

  public PasswordResetFragment() {
    listener = DEFAULT_LISTENER;
    phone = null;
    code = null;
    password = null;
    countDownTimer = null;
    pageName = TAG;
  }

  // Accessors for the listener classes of this package
  static void callSetInputsEnabled(PasswordResetFragment fragment, boolean enabled) {
    fragment.setInputsEnabled(enabled);
  }

  static void callShowSendCodeError(PasswordResetFragment fragment, int errorCode) {
    fragment.showSendCodeError(errorCode);
  }

  static void callShowSendCodeFailure(PasswordResetFragment fragment, int reason) {
    fragment.showSendCodeFailure(reason);
  }

  private void setInputsEnabled(boolean enabled) {
    // Skipped when no host listener is attached.
    if (listener != DEFAULT_LISTENER) {
      submitButton.setEnabled(enabled);
      codeInput.setEnabled(enabled);
      passwordInput.setEnabled(enabled);
      if (enabled) {
        submitButton.setText(getString(R.string.account_submit));
        // Alpha 255 is fully opaque; 102 is 40% of 255 and dims the button while submitting.
        submitButton.getBackground().setAlpha(255);
      } else {
        submitButton.setText(getString(R.string.submitting));
        submitButton.getBackground().setAlpha(102);
      }
    }
  }

  private void toggleKeyboard(boolean show) {
    if (listener != DEFAULT_LISTENER) {
      InputMethodManager imm =
          (InputMethodManager) HipuApplication.getInstance().getSystemService(
              Context.INPUT_METHOD_SERVICE);
      // Showing forces the keyboard up through a toggle; hiding needs the code input's window
      // token, so it is skipped when that input is null.
      if (show)
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
      else if (codeInput != null)
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(),
            0);
    }
  }

  private void showSendCodeError(int errorCode) {
    // Maps a send-code reply code to a toast: 0 and 221 share the sent message, and any code not
    // listed gets the generic error.
    switch (errorCode) {
      case 37:
        ToastUtil.showText(getString(R.string.code_error_37), false);
        break;
      case 23:
        ToastUtil.showText(getString(R.string.code_error_23), false);
        break;
      case 0:
      case 221:
        ToastUtil.showText(getString(R.string.code_sent), false);
        break;
      default:
        ToastUtil.showText(getString(R.string.code_error_other), false);
        break;
    }
  }

  private void showSendCodeFailure(int reason) {
    if (listener != DEFAULT_LISTENER) {
      // Reason 3 gets the request-failed toast and every other reason gets the account failure
      // toast; nothing is shown when detached.
      if (reason == 3) {
        ToastUtil.show(R.string.toast_request_failed, false);
      } else {
        ToastUtil.show(R.string.account_request_failed, false);
      }
    }
  }

  final void showVerifyCodeError(int errorCode) {
    // Shares 37 and 23 with the send path and adds 220, 222 and 223; anything else, including 0,
    // gets the generic error.
    switch (errorCode) {
      case 37:
        ToastUtil.showText(getString(R.string.code_error_37), false);
        break;
      case 23:
        ToastUtil.showText(getString(R.string.code_error_23), false);
        break;
      case 220:
        ToastUtil.showText(getString(R.string.code_error_220), false);
        break;
      case 222:
        ToastUtil.showText(getString(R.string.code_error_222), false);
        break;
      case 223:
        ToastUtil.showText(getString(R.string.code_error_223), false);
        break;
      default:
        ToastUtil.showText(getString(R.string.code_error_other), false);
        break;
    }
  }

  final boolean validateInputs() {
    boolean valid = false;
    code = codeInput.getText().toString();
    password = passwordInput.getText().toString();
    // Only the first problem is reported, in this order: empty code, code under 4 characters,
    // empty password, password under 6; for example, code "123" reports too short even if the
    // password is empty.
    if (TextUtils.isEmpty(code)) {
      ToastUtil.showText(getString(R.string.code_empty), false);
    } else if (code.length() < 4) {
      ToastUtil.showText(getString(R.string.code_too_short), false);
    } else if (TextUtils.isEmpty(password)) {
      ToastUtil.showText(getString(R.string.password_empty), false);
    } else if (password.length() < 6) {
      ToastUtil.showText(getString(R.string.password_too_short), false);
    } else {
      valid = true;
    }
    return valid;
  }

  final void onSendCodeFailed(int reason) {
    showSendCodeFailure(reason);
  }

  final void onShowPwd(View view) {
    // The selection is read before the toggle and set back afterwards, so the cursor stays where
    // it was.
    int selectionStart = passwordInput.getSelectionStart();
    int selectionEnd = passwordInput.getSelectionEnd();
    passwordVisible = (!passwordVisible);
    if (passwordVisible) {
      // A null transformation method shows the password as plain text.
      passwordInput.setTransformationMethod(null);
      this.showPasswordIcon.setImageResource(R.drawable.password_shown);
    } else {
      passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
      this.showPasswordIcon.setImageResource(R.drawable.password_hidden);
    }
    passwordInput.setSelection(selectionStart, selectionEnd);
  }

  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // If the activity does not implement OnChangePasswordListener, attaching fails at once with a
    // message naming it.
    try {
      this.listener = ((OnChangePasswordListener) activity);
      return;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          new StringBuilder().append(activity.toString()).append(
              " must implement OnChangePasswordListener").toString());
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_password_reset, container, false);
    codeInput = (EditText) view.findViewById(R.id.reset_code);
    passwordInput = (EditText) view.findViewById(R.id.reset_password);
    if (HipuApplication.getInstance().nightMode) {
      ((TextView) view.findViewById(R.id.reset_code_label)).setTextColor(getResources().getColor(
          R.color.reset_night_text));
      ((TextView) view.findViewById(R.id.reset_password_label)).setTextColor(getResources().getColor(
          R.color.reset_night_text));
      ((TextView) view.findViewById(R.id.reset_phone)).setTextColor(getResources().getColor(
          R.color.reset_night_phone));
      codeInput.setTextColor(getResources().getColor(R.color.reset_night_text));
      passwordInput.setTextColor(getResources().getColor(R.color.reset_night_text));
    }
    // getArguments() must be non-null and hold the phone key, or the code below fails.
    phone = getArguments().getString(ARG_PHONE_KEY);
    ((TextView) view.findViewById(R.id.reset_hint)).setText(Html.fromHtml(getString(R.string.reset_hint_html)));
    TextView phoneTextView = (TextView) view.findViewById(R.id.reset_phone);
    // The first two characters are shown apart from the rest, so "861234" is displayed as "+ 86
    // 1234".
    phoneTextView.setText("+ " + phone.substring(0, 2) + " " + phone.substring(2, phone.length()));
    codeInput.requestFocus();
    codeGroup = ((ViewGroup) view.findViewById(R.id.reset_code_group));
    codeInput.setOnFocusChangeListener(new CodeFocusListener(this));
    passwordGroup = ((ViewGroup) view.findViewById(R.id.reset_password_group));
    passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
    showPasswordIcon = ((ImageView) view.findViewById(R.id.reset_show_password));
    showPasswordIcon.setOnClickListener(new ShowPasswordClickListener(this));
    submitButton = ((Button) view.findViewById(R.id.reset_submit));
    submitButton.setOnClickListener(new SubmitClickListener(this));
    resendButton = ((Button) view.findViewById(R.id.reset_resend));
    resendButton.setEnabled(false);
    // A timer left from an earlier view is cancelled before it is replaced, so only one countdown
    // runs.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new ResendCountDownTimer(this, SmsCodeSender.countdownMillis, 1000L);
    // The label ends with the countdown in whole seconds, so a countdownMillis of 60000 gives 60.
    resendButton.setText(getResources().getString(R.string.resend_countdown)
        + Long.toString(SmsCodeSender.countdownMillis / 1000L));
    resendButton.setOnClickListener(new SendCodeClickListener(this));
    countDownTimer.start();
    // Forces the keyboard up for the code input, which has just taken focus.
    toggleKeyboard(true);
    return view;
  }

  public void onDetach() {
    super.onDetach();
    // Resetting to the sentinel is what the helpers and send-code callbacks check to stop touching
    // this fragment.
    listener = DEFAULT_LISTENER;
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  /**
   * Recolours every direct child in the focused or the unfocused colour; a null group is ignored.
   */
  final void highlightGroup(ViewGroup viewGroup, boolean focused) {
    if (viewGroup != null) {
      int childCount = viewGroup.getChildCount();
      if (!focused) {
        for (int i = 0; i < childCount; i++) {
          viewGroup.getChildAt(i).setBackgroundColor(
              getResources().getColor(R.color.input_group_unfocused));
        }
      } else {
        for (int i = 0; i < childCount; i++) {
          viewGroup.getChildAt(i).setBackgroundColor(
              getResources().getColor(R.color.input_group_focused));
        }
      }
    }
  }

}
