/*
 * Click handler for the city search's clear button, reaching the field and button through the
 * reset-city activity's static accessors.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.ResetCityActivity;

/**
 * Clears the search text and hides the clear button.
 */
public class CitySearchClearClickListener implements View.OnClickListener {

  final ResetCityActivity activity;

  public CitySearchClearClickListener(ResetCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Null text leaves the search field empty.
    ResetCityActivity.getSearchInput(activity).setText(null);
    ResetCityActivity.getClearButton(activity).setVisibility(View.GONE);
  }

}
