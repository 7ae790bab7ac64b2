/*
 * Signs a user in with a name and a password. The button and the password field's editor action
 * (through LoginEditorActionListener) both lead to doLogin, which shows the progress view and
 * sends a LoginRequest whose LoginResultCallback holds this activity. The loggingIn flag blocks a
 * second request while one runs. Nothing in this class clears it, so the callback side must call
 * setLoggingIn(activity, false) before another attempt can start.
 */
package com.wellatro.beauty.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import unnamed.LoginEditorActionListener;
import unnamed.LoginRequest;
import unnamed.LoginResultCallback;

/**
 * Login with an e-mail address (or another user name) and a password.
 */
public class LoginActivity extends HipuBaseActivity {

  EditText userInput;
  EditText passwordInput;
  View progressView;
  boolean loggingIn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    setTitle(R.string.login_title);
    userInput = (EditText) findViewById(R.id.login_user);
    passwordInput = (EditText) findViewById(R.id.login_password);
    progressView = findViewById(R.id.login_progress);
    passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
    findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        doLogin();
      }
    });
  }

  public void doLogin() {
    // A tap or editor action during a running request is dropped here, so each attempt sends only
    // one request.
    if (loggingIn) {
      return;
    }
    setLoggingIn(this, true);
    // The user name is trimmed. The password is sent exactly as typed, so leading or trailing
    // spaces in it count.
    new LoginRequest(new LoginResultCallback(this))
        .setCredentials(userInput.getText().toString().trim(), passwordInput.getText().toString())
        .execute();
  }

  /**
   * Static so classes that get only the activity can switch the flag and the spinner together.
   * Passing false hides the progress view with GONE, so its space is freed.
   */
  public static void setLoggingIn(LoginActivity activity, boolean loggingIn) {
    activity.loggingIn = loggingIn;
    activity.progressView.setVisibility(loggingIn ? View.VISIBLE : View.GONE);
  }
}
