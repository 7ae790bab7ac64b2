/*
 * Handles a tap in the city list. It reads the row at the tapped position into a City and hands it
 * to the activity to select when its name differs from its province and it is not already a local
 * channel.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.ui.settings.ResetCityActivity;

public class CityItemClickListener implements AdapterView.OnItemClickListener {

  final ResetCityActivity activity;

  public CityItemClickListener(ResetCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // With no adapter there are no rows to read, so the tap is ignored.
    if (ResetCityActivity.getCityAdapter(activity) != null) {
      Cursor cursor = (Cursor) ResetCityActivity.getCityAdapter(activity).getItem(position);
      City city = CityStore.fromCursor(cursor);
      // A row whose name equals its province is skipped, so a row with name X and province X does
      // nothing.
      if (city != null && city.name != null && !city.name.equals(city.province)) {
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.name = city.name;
        channelInfo.type = "local";
        // The lookup key is the city name with type "local"; a city already held as such a channel
        // is not selected again.
        if (!AccountManager.getInstance().getChannelStore().containsChannel(channelInfo)) {
          ResetCityActivity.selectCity(activity, city);
        }
      }
    }
  }

}
