/*
 * Shows the drag indicator of the list row a drag enters and hides it when the drag leaves that
 * row.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.navibar.ChannelListActivity;

public class ChannelListDragHighlightListener implements DragListener {

    final ChannelListActivity activity;

    public ChannelListDragHighlightListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    /**
     * A null row, or a row without a drag_indicator view, is left alone. Hiding uses GONE, so the
     * indicator takes no layout space.
     */
    private void setItemHighlight(View item, boolean selected) {
        if (item != null) {
            View indicator = item.findViewById(R.id.drag_indicator);
            if (indicator != null) {
                if (selected) {
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDragExit(View view, int position, long id) {
        setItemHighlight(view, false);
    }

    @Override
    public void onDragEnter(View view, int position, long id) {
        setItemHighlight(view, true);
    }
}
