/*
 * Adapts a list of channels to a grid of at most eight cells. Each cell shows either the channel
 * name or, once the channel is selected, its network icon in the same spot. The cell is inflated
 * in a two- or three-column layout chosen by an application-wide flag. Every shown cell gets the
 * background resource passed in at construction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.image.YdNetworkImageView;

import java.util.List;

public class ChannelGridAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, so selection flags flipped on its items elsewhere show on the
	 * next getView.
	 */
	private List<ChannelInfo> channels ;
	private Context context ;
	private int backgroundRes ;

	public ChannelGridAdapter(Context context, List<ChannelInfo> channels, int backgroundRes) {
		this.channels = channels ;
		this.context = context ;
		this.backgroundRes = backgroundRes ;
	}

	public ChannelInfo getChannel(int index) {
		return channels.get(index);
	}

	@Override
	public int getCount() {
		// Caps the grid at eight cells. With 11 channels, only indices 0 to 7 are shown, while
		// getChannel can still reach the rest.
		return channels.size() <= 8 ? channels.size() : 8 ;
	}

	@Override
	public Object getItem(int index) {
		return getChannel(index) ;
	}

	@Override
	public long getItemId(int index) {
		return 0 ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The column layout is chosen only when inflating; a recycled view keeps the layout it was
		// first inflated with.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context) ;
			if (HipuApplication.getInstance().useThreeColumns) {
				convertView = inflater.inflate(R.layout.channel_grid_item_3col,
						parent, false);
			} else {
				convertView = inflater.inflate(R.layout.channel_grid_item_2col,
						parent, false) ;
			}
		}

		ChannelInfo channel = getChannel(position) ;
		TextView textView = (TextView) convertView.findViewById(R.id.tv_channel_name) ;
		textView.setText(channel.name) ;
		textView.setBackgroundResource(backgroundRes) ;
		
		YdNetworkImageView iconView = (YdNetworkImageView) convertView.findViewById(R.id.iv_channel_selected) ;
		iconView.setImageUrl(channel.imageUrl, 3, false) ;
		iconView.setShouldFadeIn(false) ;
		
		// INVISIBLE rather than GONE keeps the cell's space the same whichever view is shown.
		if (channel.selected) {
			iconView.setVisibility(View.VISIBLE) ;
			textView.setVisibility(View.INVISIBLE) ;
		} else {
			iconView.setVisibility(View.INVISIBLE) ;
			textView.setVisibility(View.VISIBLE) ;
		}
		
		return convertView ;
	}

}
