package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.content.AddCommentActivity;

public class CommentCallback implements RequestCallback {

    final AddCommentActivity activity;

    public CommentCallback(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        if (request instanceof CommentEvent) {
            activity.progressView.setVisibility(View.INVISIBLE);
            activity.sendButton.setEnabled(true);
            AddCommentActivity.onCommentResult(activity, (CommentEvent) request);
        }
    }

    @Override
    public void onCancel() {
    }
}
