/*
 * Dispatches finished requests for the news screen. Each request first goes to
 * removeFinishedRequest; content results then go to onNewsLoaded, and share or comment results go
 * to their own handlers.
 */
package unnamed;

import com.wellatro.beauty.ui.content.NewsActivity;

public class NewsResultListener implements RequestCallback {

    final NewsActivity activity;

    public NewsResultListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        activity.removeFinishedRequest(request);
        if (request instanceof NewsContentRequest) {
            NewsActivity.onNewsLoaded(activity, (NewsContentRequest) request);
        } else {
            // Exceptions from the share and comment handlers are swallowed, so they never reach
            // the caller of onResponse.
            if (request instanceof ShareRequest) {
                try {
                    NewsActivity.onShareResult(activity, request);
                } catch (Exception e) {
                    // Silent
                }
            }
            if (request instanceof CommentAddRequest) {
                try {
                    NewsActivity.onReplyResult(activity, request);
                } catch (Exception e) {
                    // Silent
                }
            }
            if (request instanceof LikeRequest) {
            } else if (request instanceof CommentLikeRequest) {
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
