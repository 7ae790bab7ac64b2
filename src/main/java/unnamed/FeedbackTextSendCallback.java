/*
 * Request callback for a text feedback message. When the response carries the message, it stores
 * it, reloads and scrolls the list, and clears the input. Otherwise it shows a failure toast.
 */
package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

public class FeedbackTextSendCallback implements RequestCallback {

	final FeedbackMessageActivity activity;

	@Override
	public void onStart(ApiRequest request) {
	}

	@Override
	public void onResponse(ApiRequest request) {
		// The cast ties this callback to TextMessageRequest. The input is cleared only on success,
		// so a failed send keeps the typed text.
		FeedbackMessage msg = ((TextMessageRequest) request).getMessage();
		if (msg != null) {
			FeedbackMessageStore.insert(msg);
			if (FeedbackMessageActivity.getAdapter(activity) != null)
				FeedbackMessageActivity.getAdapter(activity).refresh();

			FeedbackMessageActivity.getListView(activity).smoothScrollToPosition(FeedbackMessageActivity.getListView(activity).getCount() - 1);
			FeedbackMessageActivity.getInputEdit(activity).getText().clear();
		} else {
			ToastUtil.show(R.string.account_request_failed, false);
		}
	}

	@Override
	public void onCancel() {
	}

	public FeedbackTextSendCallback(FeedbackMessageActivity activity) {
		this.activity = activity;
	}
}
