/*
 * Runs one login request from the form and reacts to the request's callbacks. onLogin builds the
 * request, registers it through addRequest and executes it. onStart shows the progress view and
 * locks the button. onResponse unregisters the request, undoes the lock and then finishes or
 * toasts.
 */
package com.wellatro.beauty.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import unnamed.ApiRequest;
import unnamed.LoginRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

/**
 * The login that writing a comment needs, opened over a comment screen. A login closes it with
 * RESULT_OK; a failed one shows a toast and leaves it open for another try.
 */
public class CommentLoginActivity extends HipuBaseActivity implements RequestCallback {

    EditText userName;
    EditText password;
    View progressView;
    View loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_login_layout);
        userName = (EditText) findViewById(R.id.edtUserName);
        password = (EditText) findViewById(R.id.edtPassword);
        progressView = findViewById(R.id.progress);
        loginButton = findViewById(R.id.btnLogin);
    }

    public void onLogin(View v) {
        LoginRequest request = new LoginRequest(this);
        // Only the user name is trimmed; the password is passed as typed, so leading or trailing
        // spaces in it count.
        request.setCredentials(userName.getText().toString().trim(), password.getText().toString());
        addRequest(request);
        request.execute();
    }

    public void onCancel(View v) {
        finish();
    }

    @Override
    public void onStart(ApiRequest request) {
        progressView.setVisibility(View.VISIBLE);
        // Disabling the button while the request runs keeps a second tap from starting another
        // login.
        loginButton.setEnabled(false);
    }

    @Override
    public void onResponse(ApiRequest request) {
        removeRequest(request);
        progressView.setVisibility(View.GONE);
        loginButton.setEnabled(true);
        // Success needs both the request's status and the server's result. A reply that arrives
        // but carries a failed result still shows the toast.
        if (request.getStatus().isSuccess() && request.getResult().isSuccess()) {
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.show(R.string.error_login_failed, false);
        }
    }

    @Override
    public void onCancel() {
    }
}
