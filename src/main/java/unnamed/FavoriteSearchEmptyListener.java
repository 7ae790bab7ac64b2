/*
 * Callback that sets the favorite-search activity's empty hint to the favorite_empty string. While
 * the activity's search task is running, the hint is left untouched.
 */
package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.FavoriteSearchActivity;

public class FavoriteSearchEmptyListener implements EmptyHintCallback {

	final FavoriteSearchActivity activity;

	@Override
	public void updateEmptyHint() {
		if (!FavoriteSearchActivity.getSearchTask(activity).isRunning())
			FavoriteSearchActivity.getEmptyHintView(activity).setText(activity.getString(R.string.favorite_empty));
	}

	public FavoriteSearchEmptyListener(FavoriteSearchActivity activity) {
		this.activity = activity;
	}
}
