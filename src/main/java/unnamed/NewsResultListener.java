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
        if (request instanceof NewsEvent) {
            NewsActivity.onNewsLoaded(activity, (NewsEvent) request);
        } else {
            if (request instanceof ShareRequest) {
                try {
                    NewsActivity.onShareResult(activity, request);
                } catch (Exception e) {
                    // Silent
                }
            }
            if (request instanceof CommentEvent) {
                try {
                    NewsActivity.onReplyResult(activity, request);
                } catch (Exception e) {
                    // Silent
                }
            }
            if (request instanceof LikeRequest) {
            } else if (request instanceof CommentRefreshTask) {
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
