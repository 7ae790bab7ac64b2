package com.wellatro.beauty.ui.settings;

import android.os.Bundle;
import android.text.InputType;

import com.wellatro.beauty.R;

/**
 * Registration with a phone number (with its country prefix) and a password.
 */
public class MobileRegisterActivity extends RegisterActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The parent's form and requests stay as they are; only the user field takes a phone number.
    super.onCreate(savedInstanceState);
    setTitle(R.string.mobile_register_title);
    userInput.setHint(R.string.hint_phone);
    userInput.setInputType(InputType.TYPE_CLASS_PHONE);
  }
}
