/*
 * Forwards the title-bar back action to the held feedback activity's onBack with a null argument.
 * The middle and right title clicks are ignored.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

public class FeedbackBackListener implements BackActionListener {

	final FeedbackMessageActivity activity;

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

	public FeedbackBackListener(FeedbackMessageActivity activity) {
		this.activity = activity;
	}
}
