/*
 * Reacts to finished requests for the add-comment screen, restoring its send controls before
 * passing the comment result on.
 */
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
        if (request instanceof CommentAddRequest) {
            // The progress view and send button are reset before onCommentResult runs, so sending
            // is possible again whatever that handler then does.
            activity.progressView.setVisibility(View.INVISIBLE);
            activity.sendButton.setEnabled(true);
            AddCommentActivity.onCommentResult(activity, (CommentAddRequest) request);
        }
    }

    @Override
    public void onCancel() {
    }
}
