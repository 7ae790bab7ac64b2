package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The feedback panel of a news row (like and unlike) and its toggle. */
public class FeedbackViewHolder {
    /**
     * The panel itself; FeedbackClickListener compares it with the list's pressedView.
     */
    public View feedback;
    public View divider;
    public View btnToggle;
    public View btnLike;
    public View btnUnlike;
    public ImageView toggleIcon;
    public TextView txtLike;
    public TextView txtUnlike;
}
