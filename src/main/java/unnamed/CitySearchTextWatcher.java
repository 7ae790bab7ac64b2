package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.wellatro.beauty.ui.settings.ResetCityActivity;

/**
 * Filters the city list on every edit. The clear button shows only while there is text, and is
 * GONE otherwise.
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
      ResetCityActivity.getClearButton(activity).setVisibility(View.VISIBLE);
    } else {
      ResetCityActivity.getClearButton(activity).setVisibility(View.GONE);
    }
  }
  
}
