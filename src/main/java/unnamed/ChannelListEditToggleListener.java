/*
 * On click, logs a reorder-button event only while the screen is not in edit mode, then resets the
 * screen's drag position to -1.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

public class ChannelListEditToggleListener implements View.OnClickListener {

    final ChannelListActivity activity;

    public ChannelListEditToggleListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ChannelListActivity.isEditMode(activity)) {
            Analytics.logEvent(activity, "chnEdtReorderBtn", "chnEdt");
        }

        ChannelListActivity.setDragPosition(activity, -1);
    }
}
