/*
 * Applies the guide activity's resultData once an asynchronous step reports completion. The field
 * is read when the callback fires, not when it is created.
 */
package unnamed;

import com.wellatro.beauty.ui.guide.GuideWeiboTagsActivity;

public class GuideWeiboTagsCallback implements ResultCallback<Void> {
    final GuideWeiboTagsActivity activity;

    public GuideWeiboTagsCallback(GuideWeiboTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void aVoid) {
        GuideWeiboTagsActivity.applyResult(activity, activity.resultData);
    }
}
