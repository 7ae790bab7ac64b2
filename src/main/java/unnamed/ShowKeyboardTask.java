/*
 * TimerTask that forces the soft keyboard up for the nickname editor's input field.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.wellatro.beauty.ui.settings.NicknameEditActivity;

import java.util.TimerTask;

public class ShowKeyboardTask extends TimerTask {

  final NicknameEditActivity activity;

  public ShowKeyboardTask(NicknameEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // run executes on the Timer's background thread, not on the main thread.
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // The input is asked for directly, and then a global toggle with SHOW_FORCED follows.
    imm.showSoftInput(NicknameEditActivity.getNicknameInput(activity), InputMethodManager.SHOW_FORCED);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }
}
