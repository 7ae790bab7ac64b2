/*
 * Handles the result of saving an edited group. The edit screen's header is refreshed on every
 * outcome, and the screen closes only on status zero.
 */
package unnamed;

import com.wellatro.beauty.ui.navibar.ChannelGroupEditActivity;

public class ChannelGroupEditFinishCallback implements ChannelGroupSaveCallback {

    final ChannelGroupEditActivity activity;

    public ChannelGroupEditFinishCallback(ChannelGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(int status) {
        ChannelGroupEditActivity.refreshHeader(activity);

        if (status == 0) {
            activity.finish();
        }
    }
}
