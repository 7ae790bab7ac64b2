/*
 * Runnable that calls GuideWeiboTagsActivity.onDelayElapsed for the given activity when it runs.
 */
package unnamed;

import com.wellatro.beauty.ui.guide.GuideWeiboTagsActivity;

public class GuideWeiboTagsRunnable implements Runnable {
    final GuideWeiboTagsActivity activity;

    public GuideWeiboTagsRunnable(GuideWeiboTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GuideWeiboTagsActivity.onDelayElapsed(activity);
    }
}
