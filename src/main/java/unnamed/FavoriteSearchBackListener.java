/*
 * Forwards the title-bar back action to the held favorite-search activity's onBack with a null
 * argument. The middle and right title clicks are ignored.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.FavoriteSearchActivity;

public class FavoriteSearchBackListener implements BackActionListener {

	final FavoriteSearchActivity activity;

	@Override
	public void onBack() {
		activity.onBack(null);
	}

	@Override
	public void onTitleMiddleClick() {
	}

	@Override
	public void onTitleRightClick() {
	}

	public FavoriteSearchBackListener(FavoriteSearchActivity activity) {
		this.activity = activity;
	}
}
