/*
 * Keyboard action handler for the registration form that submits it on the custom login action or
 * on IME_NULL, the value sent for a plain Enter key.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.RegisterActivity;

public class RegisterEditorActionListener implements TextView.OnEditorActionListener {

  final RegisterActivity activity;

  public RegisterEditorActionListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning true marks the action as handled; any other action returns false so default
    // handling runs.
    boolean result = true;
    if (actionId == R.id.ime_action_login
        || actionId == EditorInfo.IME_NULL) {
      activity.submit();
    } else {
      result = false;
    }
    return result;
  }
}
