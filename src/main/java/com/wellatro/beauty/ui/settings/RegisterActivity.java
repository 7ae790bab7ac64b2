/*
 * Registers a user in two requests that share one path. submit sends a CheckRegisterRequest
 * through send, which reads the fields, sets the registering flag and disables the button.
 * RegisterResultCallback then reports back through the static methods: handleCheckResult for a
 * taken address, showRegisterError for other errors, and onRegistered on success. After a
 * successful check onRegistered sends the real RegisterRequest, and after that it finishes with
 * RESULT_OK. Nothing in this class re-enables the button or clears the flag, so the callback side
 * must do both after a failure.
 */
package com.wellatro.beauty.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import unnamed.ApiResult;
import unnamed.CheckRegisterRequest;
import unnamed.RegisterEditorActionListener;
import unnamed.RegisterRequest;
import unnamed.RegisterResultCallback;
import unnamed.ToastUtil;

/**
 * Registration with an e-mail address and a password: the address is checked first, then
 * registered, and the new user is signed in.
 */
public class RegisterActivity extends HipuBaseActivity {

  EditText userInput;
  EditText passwordInput;
  View registerButton;
  View progressView;
  /**
   * Checked only in submit. The second request, sent from onRegistered, finds it already true.
   */
  boolean registering;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    setTitle(R.string.register_title);
    userInput = (EditText) findViewById(R.id.register_user);
    passwordInput = (EditText) findViewById(R.id.register_password);
    progressView = findViewById(R.id.register_progress);
    registerButton = findViewById(R.id.register_button);
    passwordInput.setOnEditorActionListener(new RegisterEditorActionListener(this));
    registerButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        submit();
      }
    });
  }

  public void submit() {
    if (!registering) {
      send(new CheckRegisterRequest(new RegisterResultCallback(this)));
    }
  }

  /**
   * The fields are read again for each request, so text edited between the check and the
   * registration is what gets registered.
   */
  void send(RegisterRequest request) {
    setRegistering(this, true);
    // getRegisterButton exposes the button so the callback can enable it again.
    registerButton.setEnabled(false);
    request.setCredentials(userInput.getText().toString().trim(),
        passwordInput.getText().toString()).execute();
  }

  public static View getRegisterButton(RegisterActivity activity) {
    return activity.registerButton;
  }

  /**
   * false also hides the progress view, true shows it.
   */
  public static void setRegistering(RegisterActivity activity, boolean registering) {
    activity.registering = registering;
    activity.progressView.setVisibility(registering ? View.VISIBLE : View.GONE);
  }

  /** The address is taken (error 30). */
  public static void handleCheckResult(RegisterActivity activity) {
    ToastUtil.show(R.string.already_registered, false);
  }

  /** After the check, the free address is registered; after the registration, the user is in. */
  public static void onRegistered(RegisterActivity activity, RegisterRequest request) {
    // The check request is the only one that leads to a further request. Any other successful
    // request finishes the screen.
    if (request instanceof CheckRegisterRequest) {
      activity.send(new RegisterRequest(new RegisterResultCallback(activity)));
    } else {
      // RESULT_OK tells the caller the new user is signed in.
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }

  /**
   * The server's message is shown when present, otherwise the generic register_failed text.
   */
  public static void showRegisterError(RegisterActivity activity, ApiResult result) {
    ToastUtil.showText(result.getMessage() != null ? result.getMessage()
        : activity.getString(R.string.register_failed), false);
  }
}
