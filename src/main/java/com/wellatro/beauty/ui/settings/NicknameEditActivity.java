/*
 * Edits the nickname. onCreate fills the field from the current account, if there is one, focuses
 * it, and schedules ShowKeyboardTask. The save button calls save, which sets the saving flag,
 * shows the progress view and sends an UpdateNicknameRequest with the trimmed text. The static
 * accessors give NicknameEditCallback and ShowKeyboardTask, which receive only the activity, the
 * fields they need.
 */
package com.wellatro.beauty.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.util.Timer;

import unnamed.Account;
import unnamed.AccountManager;
import unnamed.NicknameEditCallback;
import unnamed.ShowKeyboardTask;
import unnamed.UpdateNicknameRequest;

/**
 * Edits the nickname: the keyboard comes up, and saving sends the new name to the server.
 */
public class NicknameEditActivity extends HipuBaseActivity {

  EditText nicknameInput;
  View progressView;
  /**
   * True from save until something outside this class calls setSaving(activity, false). While
   * true, further taps on save do nothing.
   */
  boolean saving;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nickname_edit);
    setTitle(R.string.nickname_title);
    nicknameInput = (EditText) findViewById(R.id.nickname_input);
    progressView = findViewById(R.id.nickname_progress);
    // With no account the field stays empty, and the user types a name from scratch.
    Account account = getAccount(this);
    if (account != null) {
      nicknameInput.setText(account.nickName);
    }
    nicknameInput.requestFocus();
    findViewById(R.id.nickname_save).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        save();
      }
    });
    // The keyboard task runs 300 ms later on the Timer's own thread, not on the UI thread.
    new Timer().schedule(new ShowKeyboardTask(this), 300);
  }

  void save() {
    if (saving) {
      return;
    }
    setSaving(this, true);
    progressView.setVisibility(View.VISIBLE);
    // The name is trimmed, so "  Ann " is sent as "Ann". An all-space entry is sent as an empty
    // string.
    new UpdateNicknameRequest(new NicknameEditCallback(this), getNewNickname(this)).execute();
  }

  /**
   * Only sets the flag. Unlike save, it does not touch the progress view, which callers reach
   * through getProgressView.
   */
  public static void setSaving(NicknameEditActivity activity, boolean saving) {
    activity.saving = saving;
  }

  public static View getProgressView(NicknameEditActivity activity) {
    return activity.progressView;
  }

  public static Account getAccount(NicknameEditActivity activity) {
    return AccountManager.getInstance().getAccount();
  }

  public static String getNewNickname(NicknameEditActivity activity) {
    return activity.nicknameInput.getText().toString().trim();
  }

  public static View getNicknameInput(NicknameEditActivity activity) {
    return activity.nicknameInput;
  }
}
