/*
 * Routes a title-bar back action to the held activity's onBack with a null argument, and ignores
 * the middle and right title clicks.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.HuoDongActivity;

public class ActivityBackListener implements BackActionListener {
	final HuoDongActivity activity;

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

	public ActivityBackListener(HuoDongActivity activity) {
		this.activity = activity;
	}
}
