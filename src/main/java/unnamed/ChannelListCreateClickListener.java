/*
 * On click, shows the channel list screen's dialog and hands it a callback that opens the group
 * create screen when the flow continues.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

public class ChannelListCreateClickListener implements View.OnClickListener {

    final ChannelListActivity activity;

    public ChannelListCreateClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChannelListActivity.showDialog(activity, null, false, new ChannelListCreateCallback(this));
    }
}
