/*
 * Routes the answers to the joke screen's comment requests. Each finished request is first removed
 * from the activity's registry. A list result goes to the activity, a delete updates the local
 * lists before the activity's handler runs, and a thumb-up updates the counts and may lead to
 * sharing.
 */
package unnamed;

import java.util.List;

import com.wellatro.beauty.ui.content.JokeActivity;

/** Hears the joke screen's comment requests: the loaded list, a deleted comment, a thumb-up. */
public class CommentRequestCallback implements RequestCallback {

    final JokeActivity activity;

    public CommentRequestCallback(JokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        JokeActivity.removeFinishedRequest(activity, request);
        if (request instanceof CommentListRequest) {
            JokeActivity.handleCommentsResult(activity, (CommentListRequest) request);
        } else if (request instanceof CommentDeleteRequest) {
            CommentDeleteRequest result = (CommentDeleteRequest) request;
            // The local lists change only when both the request status and the server's result
            // report success; handleDeleteResult runs in every case.
            if (result.getStatus().isSuccess() && result.getResult().isSuccess()) {
                remove(activity.comments, result.getComment().id);
                remove(activity.hotComments, result.getComment().id);
                JokeActivity.getAdapter(activity).notifyDataSetChanged();
            }
            JokeActivity.handleDeleteResult(activity, result);
        } else if (request instanceof CommentLikeRequest) {
            CommentLikeRequest like = (CommentLikeRequest) request;
            if (like.getStatus().isSuccess() && like.getResult().isSuccess()) {
                // rows() holds the same Comment objects as the activity's lists, so setting
                // likeCount here changes them there.
                for (Comment c : JokeActivity.getAdapter(activity).rows()) {
                    if (c.id.equals(like.params.get("id"))) {
                        c.likeCount = like.getLikeCount();
                    }
                }
                JokeActivity.getAdapter(activity).notifyDataSetChanged();
                // A stored true shares directly; otherwise the share dialog opens only while the
                // preference has not been set.
                if (PreferenceStore.getBoolean("thumb_up_comment_share", false)) {
                    JokeActivity.shareToWeiboChannels(activity);
                } else if (!PreferenceStore.isFlagSet("thumb_up_comment_share")) {
                    JokeActivity.invokeShareDialog(activity);
                }
            }
        }
    }

    private static void remove(List list, String id) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (id.equals(((Comment) list.get(i)).id)) {
                // Stepping i back after a removal keeps the comment that shifted into slot i from
                // being skipped; every match goes, and a null list is left alone.
                list.remove(i--);
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
