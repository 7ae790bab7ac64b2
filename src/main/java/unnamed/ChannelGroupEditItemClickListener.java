/*
 * Turns a tap in the edit list into a move between group members and available channels, then
 * redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.ui.navibar.ChannelGroupEditActivity;

public class ChannelGroupEditItemClickListener implements AdapterView.OnItemClickListener {

    final ChannelGroupEditActivity activity;

    public ChannelGroupEditItemClickListener(ChannelGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so the header count is subtracted to get the
        // adapter's flat position; with one header, tap 4 becomes 3.
        int pos = position - ChannelGroupEditActivity.getListView(activity).getHeaderViewsCount();
        ChannelGroupEditActivity.getAdapter(activity).moveChannel(pos);
        ChannelGroupEditActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
