package com.wellatro.beauty.ui.settings;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.wellatro.beauty.R;

import unnamed.MobileLoginFocusListener;

/**
 * Login with a phone number (with its country prefix) and a password.
 */
public class MobileLoginAcivity extends LoginActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The parent builds the whole e-mail form; only the user field is turned into a phone field,
    // and the same request sends the number.
    super.onCreate(savedInstanceState);
    setTitle(R.string.mobile_login_title);
    userInput.setHint(R.string.hint_phone);
    userInput.setInputType(InputType.TYPE_CLASS_PHONE);
    userInput.setOnFocusChangeListener(new MobileLoginFocusListener(this));
  }

  public static View getMobileInput(MobileLoginAcivity activity) {
    return activity.userInput;
  }

  /** Marks the phone field while it has the focus. */
  public static void onInputFocusChanged(MobileLoginAcivity activity, View input, boolean hasFocus) {
    // Only the field's background shows the focus state, so both colors must exist as resources.
    input.setBackgroundColor(activity.getResources().getColor(
        hasFocus ? R.color.input_group_focused : R.color.input_group_unfocused));
  }
}
