/*
 * Starts dragging a long-pressed row and turns on edit mode, logging only the first switch into
 * it; row 0 cannot be dragged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

public class ChannelListLongClickListener implements AdapterView.OnItemLongClickListener {

    final ChannelListActivity activity;

    public ChannelListLongClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean handled = false;
        // Returning false for row 0 leaves that long press unhandled.
        if (position != 0) {
            ChannelListActivity.startDrag(activity, position);
            if (!ChannelListActivity.isEditMode(activity)) {
                Analytics.logEvent(activity, "chnEdtReorderLong", "chnEdit");
                ChannelListActivity.setEditMode(activity, true);
            }

            handled = true;
        }

        return handled;
    }
}
