/*
 * Request callback for sending a feedback image. When the response carries a message, it stores
 * it, reloads and scrolls the list, and resets the image picker. Otherwise it shows a failure
 * toast.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

public class FeedbackSendCallback implements RequestCallback {
	
	final FeedbackMessageActivity activity;
	
	@Override
	public void onStart(ApiRequest req) {
	}

	@Override
	public void onResponse(ApiRequest req) {
		// The cast ties this callback to ImageMessageRequest. A null message is treated as a
		// failed send.
		FeedbackMessage msg = ((ImageMessageRequest) req).getMessage();
		if (msg != null) {
			FeedbackMessageStore.insert(msg);
			if (FeedbackMessageActivity.getAdapter(activity) != null)
				FeedbackMessageActivity.getAdapter(activity).refresh();

			FeedbackMessageActivity.getListView(activity).smoothScrollToPosition(FeedbackMessageActivity.getListView(activity).getCount() - 1);
			// Clearing the chosen bitmap, restoring the add-image icon and hiding the delete
			// button returns the picker to its empty state.
			FeedbackMessageActivity.setSelectedBitmap(activity, null);
			FeedbackMessageActivity.getImageButton(activity).setImageResource(R.drawable.feedback_add_image);
			FeedbackMessageActivity.getImageButton(activity).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			FeedbackMessageActivity.getDeleteImageButton(activity).setVisibility(View.GONE);
		} else {
			ToastUtil.show(R.string.account_request_failed, false);
		}
		// This runs after both branches, so the activity learns the send has ended on success and
		// on failure.
		FeedbackMessageActivity.onImageSendFinished(activity);
	}
	
	@Override
	public void onCancel() {
	}

	public FeedbackSendCallback(FeedbackMessageActivity activity) {
		this.activity = activity;
	}
}
