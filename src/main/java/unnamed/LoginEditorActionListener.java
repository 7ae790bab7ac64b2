/*
 * Starts a login from the keyboard. The custom login action, or IME_NULL as sent for a hardware
 * Enter key, calls doLogin and consumes the event. Any other action returns false for default
 * handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.LoginActivity;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {

  final LoginActivity activity;

  public LoginEditorActionListener(LoginActivity ac) {
    this.activity = ac;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == R.id.ime_action_login || actionId == EditorInfo.IME_NULL) {
      activity.doLogin();
      return true;
    }
    return false;
  }

}
