/*
 * Cursor adapter for a city suggestion list, with filtering done through a
 * SearchFilterQueryProvider that holds this adapter. Every row uses the same inflated layout, and
 * bindView reshapes it per city. Header rows are shorter, hide the divider line and have a small
 * indent. City rows are taller, show the line, and pick their text color by whether a local
 * channel with that city's name is already in the account's channel store.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

public class SearchSuggestAdapter extends CursorAdapter {

	@Override public void bindView(View view, Context context, Cursor cursor) {
		City city = CityStore.fromCursor(cursor);
		// A row whose cursor yields no city is left as it was inflated or last bound.
		if (city != null) {
			View line = view.findViewById(R.id.line);
			TextView textView = (TextView) view.findViewById(R.id.text_view);
			// Heights and padding are in dp scaled by screen density. For example, at density 2.0
			// a header is 70 px tall and a city row is 80 px.
			float scale = HipuApplication.getInstance().getDisplayMetrics().density;
			if (city.isHeader()) {
				ViewGroup.LayoutParams lParams = view.getLayoutParams();
				lParams.height = (int)(35 * scale);
				view.setLayoutParams(lParams);
				line.setVisibility(View.GONE);
				textView.setText(city.name);
				if (HipuApplication.getInstance().nightMode) {
					textView.setTextColor(context.getResources().getColor(R.color.night_mode_text_color_gray_26));
				} else {
					textView.setTextColor(context.getResources().getColor(R.color.text_color_gray_6));
				}
				textView.setPadding((int)(5 * scale), 0, 0, 0);
			} else {
				ViewGroup.LayoutParams lParams = view.getLayoutParams();
				lParams.height = (int)(40 * scale);
				view.setLayoutParams(lParams);
				line.setVisibility(View.VISIBLE);
				textView.setText(city.name);
				// A throwaway local channel with only its name and type set is built just to test
				// membership in the store.
				ChannelInfo cityChannel = new ChannelInfo();
				cityChannel.name = city.name;
				cityChannel.type = "local";
				// Cities already in the store get the same colors as headers, and the rest get a
				// different pair.
				if (AccountManager.getInstance().getChannelStore().containsChannel(cityChannel)) {
					if (HipuApplication.getInstance().nightMode) {
						textView.setTextColor(context.getResources().getColor(R.color.night_mode_text_color_gray_26));
					} else {
						textView.setTextColor(context.getResources().getColor(R.color.text_color_gray_6));
					}
				} else {
					if (HipuApplication.getInstance().nightMode) {
						textView.setTextColor(context.getResources().getColor(R.color.night_mode_text_color_gray_22));
					} else {
						textView.setTextColor(context.getResources().getColor(R.color.text_color_gray_1));
					}
				}
				textView.setPadding((int)(17 * scale), 0, 0, 0);
			}
		}
	}

	@Override public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;
		// Night mode is read only at inflation, so a recycled row keeps the layout it was made
		// with.
		if (HipuApplication.getInstance().nightMode) {
			view = inflater.inflate(R.layout.settings_citypick_list_item_secthead_night, parent, false);
		} else {
			view = inflater.inflate(R.layout.settings_citypick_list_item_secthead, parent, false);
		}

		return view;
	}

	public SearchSuggestAdapter(Context context, Cursor c) {
		super(context, c, false);
		setFilterQueryProvider(new SearchFilterQueryProvider(this));
	}
}
