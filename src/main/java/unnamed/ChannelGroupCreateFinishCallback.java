/*
 * Handles the result of saving a new channel group from the create screen. It hides the progress
 * view on every outcome and closes the screen only when the status is zero.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.navibar.ChannelGroupCreateActivity;

public class ChannelGroupCreateFinishCallback implements ChannelGroupSaveCallback {

    final ChannelGroupCreateActivity activity;

    public ChannelGroupCreateFinishCallback(ChannelGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(int status) {
        ChannelGroupCreateActivity.getProgressView(activity).setVisibility(View.GONE);
        if (status == 0) {
            activity.finish();
        }
    }
}
