/*
 * Routes the answer of a like or dislike request back to the reader activity. Each answer is first
 * passed to removeFinishedRequest. Then a LikeRequest goes to notifyFavoriteStatus and a
 * DislikeRequest goes to notifyDislikeStatus.
 */
package unnamed;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** Hears the reader's like and dislike requests and hands their answers to it. */
public class FavoriteRequestListener implements RequestCallback {

    final BaseContentActivity activity;

    public FavoriteRequestListener(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        BaseContentActivity.removeFinishedRequest(activity, request);
        // Other request types are only removed, not reported. onStart and onCancel do nothing.
        if (request instanceof LikeRequest) {
            BaseContentActivity.notifyFavoriteStatus(activity, request);
        } else if (request instanceof DislikeRequest) {
            BaseContentActivity.notifyDislikeStatus(activity, request);
        }
    }

    @Override
    public void onCancel() {
    }
}
