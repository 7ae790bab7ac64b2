package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.settings.ResetCityActivity;

/**
 * Clears the search text and hides the clear button; 8 is View.GONE.
 */
public class ClearSearchClickListener2 implements View.OnClickListener {

  final ResetCityActivity activity;

  public ClearSearchClickListener2(ResetCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ResetCityActivity.getSearchInput(activity).setText(null);
    ResetCityActivity.getClearButton(activity).setVisibility(8);
  }

}
