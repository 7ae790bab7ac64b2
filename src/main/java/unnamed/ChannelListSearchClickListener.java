/*
 * On click, shows the channel list screen's dialog with a callback that opens channel search once
 * the flow continues.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.navibar.ChannelListActivity;

public class ChannelListSearchClickListener implements View.OnClickListener {

    final ChannelListActivity activity;

    public ChannelListSearchClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChannelListActivity.showDialog(activity, null, false, new ChannelListSearchCallback(this));
    }
}
