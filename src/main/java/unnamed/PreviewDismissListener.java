/*
 * Touch interceptor for the image preview popup. Any touch event dismisses the popup through the
 * activity, and returning true consumes the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

class PreviewDismissListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		FeedbackMessageActivity.dismissPreview(owner.activity);
		return true;
	}

	final ImagePreviewHandler owner;

	PreviewDismissListener(ImagePreviewHandler owner) {
		this.owner = owner;
	}
}
