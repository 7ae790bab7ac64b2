/*
 * Reports focus changes to MobileLoginAcivity.onInputFocusChanged. It always passes the activity's
 * mobile input view, not the view whose focus changed.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.MobileLoginAcivity;

public class MobileLoginFocusListener implements View.OnFocusChangeListener {
  final MobileLoginAcivity activity;

  public MobileLoginFocusListener(MobileLoginAcivity ac) {
    this.activity = ac;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    MobileLoginAcivity.onInputFocusChanged(activity, MobileLoginAcivity.getMobileInput(activity), hasFocus);
  }
}
