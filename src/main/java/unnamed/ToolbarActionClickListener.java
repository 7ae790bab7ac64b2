/*
 * One listener is made for each toolbar item, pairing the reader with that item's ToolbarAction; a
 * click hands the view to ToolbarAction.perform, which picks the reader's handler.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** Click on one of the reader's toolbar items. */
public class ToolbarActionClickListener implements View.OnClickListener {

    final BaseContentActivity activity;
    final ToolbarAction action;

    public ToolbarActionClickListener(BaseContentActivity activity, ToolbarAction action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.perform(activity, view);
    }
}
