package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one channel row.
 */
public class ChannelViewHolder {
    public TextView title;
    public ImageView icon;
}
