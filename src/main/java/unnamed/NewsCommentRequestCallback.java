/*
 * Receives the answers of the comment list's requests and updates the activity's lists in place.
 * Each answer first leaves the activity's set of running requests, and then its request class
 * picks the handling. A list answer hides the loading view and is passed on. A successful delete
 * or thumb-up edits both comment lists by id and refreshes the adapter.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.content.NewsCommentsListActivity;

import java.util.List;

/**
 * Hears the requests of the comment list: the loaded list, a deleted comment, a thumb-up.
 */
public class NewsCommentRequestCallback implements RequestCallback {

    final NewsCommentsListActivity activity;

    public NewsCommentRequestCallback(NewsCommentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        // Removal comes first, so a failed request also stops counting as running.
        NewsCommentsListActivity.removeFinishedRequest(activity, request);
        if (request instanceof CommentListRequest) {
            activity.loadingView.setVisibility(View.GONE);
            NewsCommentsListActivity.handleCommentsResult(activity, (CommentListRequest) request);
        } else if (request instanceof CommentDeleteRequest) {
            CommentDeleteRequest result = (CommentDeleteRequest) request;
            // Both the transport status and the server's result must succeed before the lists
            // change. handleDeleteResult is called either way.
            if (result.getStatus().isSuccess() && result.getResult().isSuccess()) {
                remove(activity.comments, result.getComment().id);
                remove(activity.hotComments, result.getComment().id);
                NewsCommentsListActivity.getAdapter(activity).notifyDataSetChanged();
            }
            NewsCommentsListActivity.handleDeleteResult(activity, result);
        } else if (request instanceof CommentLikeRequest) {
            CommentLikeRequest like = (CommentLikeRequest) request;
            if (like.getStatus().isSuccess() && like.getResult().isSuccess()) {
                setLikes(activity.comments, like.params.get("id"), like.getLikeCount());
                setLikes(activity.hotComments, like.params.get("id"), like.getLikeCount());
                NewsCommentsListActivity.getAdapter(activity).notifyDataSetChanged();
                // After a successful thumb-up: a stored true preference shares at once; a flag
                // never set shows the dialog; a flag set to false does nothing.
                if (PreferenceStore.getBoolean("thumb_up_comment_share", false)) {
                    NewsCommentsListActivity.shareToWeiboChannels(activity);
                } else if (!PreferenceStore.isFlagSet("thumb_up_comment_share")) {
                    NewsCommentsListActivity.showShareDialog(activity);
                }
            }
        }
    }

    private static void remove(List list, String id) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (id.equals(((Comment) list.get(i)).id)) {
                // Stepping i back re-checks the element that shifted into slot i. Example: ids
                // [a,b,b] with b removes index 1, then re-checks index 1 and removes the second b.
                list.remove(i--);
            }
        }
    }

    private static void setLikes(List list, String id, int count) {
        // Every comment with the id gets the server's count. A null list is skipped by the loop
        // condition.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (id.equals(((Comment) list.get(i)).id)) {
                ((Comment) list.get(i)).likeCount = count;
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
