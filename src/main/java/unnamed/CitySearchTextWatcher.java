package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.wellatro.beauty.ui.settings.ResetCityActivity;

/**
 * Filters the city list on every edit. The clear button shows (0 is View.VISIBLE) only while there
 * is text, and is GONE (8) otherwise.
 */
public class CitySearchTextWatcher implements TextWatcher {

  final ResetCityActivity activity;

  public CitySearchTextWatcher(ResetCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    ResetCityActivity.getCityAdapter(activity).getFilter().filter(s,
        ResetCityActivity.getFilterListener(activity));
    if (s.length() > 0) {
      ResetCityActivity.getClearButton(activity).setVisibility(0);
    } else {
      ResetCityActivity.getClearButton(activity).setVisibility(8);
    }
  }
  
}
