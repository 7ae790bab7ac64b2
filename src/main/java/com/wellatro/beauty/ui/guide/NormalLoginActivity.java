/*
 * Drives a LoginTask from the form and exposes its state through static accessors to the callback
 * built from this activity. login records the account current before the attempt, shows the
 * progress bar and starts the task. onLoginSucceeded hides the progress bar and drops the task.
 * onDestroy detaches the callback from any task still held.
 */
package com.wellatro.beauty.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import unnamed.Account;
import unnamed.AccountManager;
import unnamed.BackClickListener;
import unnamed.LoginCallback;
import unnamed.LoginTask;
import unnamed.NormalLoginCallback;

/**
 * Login with a user name and a password, opened from the profile tab (request 101). The result
 * tells the profile whether another user signed in.
 */
public class NormalLoginActivity extends HipuBaseActivity {

  EditText userInput;
  EditText passwordInput;
  View progressBar;
  LoginTask loginTask;
  Account previousAccount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_normal_login);
    setTitle(R.string.login_title);
    userInput = (EditText) findViewById(R.id.normal_login_user);
    passwordInput = (EditText) findViewById(R.id.normal_login_password);
    progressBar = findViewById(R.id.normal_login_progress);
    findViewById(R.id.normal_login_back).setOnClickListener(new BackClickListener(this));
    findViewById(R.id.normal_login_button).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        login();
      }
    });
  }

  void login() {
    // Read before the task starts, so it is the account as it was before this attempt, even if the
    // login replaces it.
    previousAccount = AccountManager.getInstance().getAccount();
    progressBar.setVisibility(View.VISIBLE);
    loginTask = new LoginTask(this);
    loginTask.setCallback(new NormalLoginCallback(this));
    // The user name is trimmed and the password is sent as typed. Each tap creates a new task and
    // a new callback.
    loginTask.startLogin(userInput.getText().toString().trim(), passwordInput.getText().toString());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (loginTask != null) {
      // Detaching the callback keeps a result that arrives after destruction from reaching this
      // activity.
      loginTask.setCallback((LoginCallback) null);
    }
  }

  public static LoginTask getLoginTask(NormalLoginActivity activity) {
    return activity.loginTask;
  }

  public static Account getPreviousAccount(NormalLoginActivity activity) {
    return activity.previousAccount;
  }

  public static View getProgressBar(NormalLoginActivity activity) {
    return activity.progressBar;
  }

  public static void onLoginSucceeded(NormalLoginActivity activity) {
    activity.progressBar.setVisibility(View.GONE);
    // With the task dropped, onDestroy finds nothing to detach.
    activity.loginTask = null;
  }
}
