/*
 * Handles a tap on a channel grid cell. It flips that channel's selected flag and swaps the cell's
 * name and icon visibility to match. It then rebinds the current channel page and asks the
 * activity to refresh its selection state.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class ChannelItemClickListener implements AdapterView.OnItemClickListener {

	final PickChannelByRoleActivity activity ;
	
	public ChannelItemClickListener(PickChannelByRoleActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChannelGridAdapter adapter = (ChannelGridAdapter) parent.getAdapter() ;
		ChannelInfo item = adapter.getChannel(position) ;
		// The flag lives on the shared ChannelInfo, so the adapter's next getView for this
		// position draws the same state.
		item.selected = !item.selected ;
		
		View textView = view.findViewById(R.id.tv_channel_name) ;
		View imageView = view.findViewById(R.id.iv_channel_selected) ;
		if (item.selected) {
			textView.setVisibility(View.INVISIBLE) ;
			imageView.setVisibility(View.VISIBLE) ;
		} else {
			textView.setVisibility(View.VISIBLE) ;
			imageView.setVisibility(View.INVISIBLE) ;
		}
		
		PickChannelByRoleActivity.bindChannelPage(activity, PickChannelByRoleActivity.getChannelPageView(activity),
				(ChannelPageEntry) PickChannelByRoleActivity.getChannelPages(activity).get(
				PickChannelByRoleActivity.getCurrentPageIndex(activity))) ;
		activity.updateSelectionState() ;
	}

}
