package unnamed;

import android.view.View;
import android.widget.ImageView;

/** A tap on an image bubble of the feedback chat opens its preview. */
public class FeedbackImageClickListener implements View.OnClickListener {
	final FeedbackMessageAdapter adapter;

	public FeedbackImageClickListener(FeedbackMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing while no preview callback is set; the tapped view must be an ImageView,
		// or the cast throws.
		if (adapter.imageCallback != null)
			adapter.imageCallback.showPreview((ImageView) v);
	}
}
