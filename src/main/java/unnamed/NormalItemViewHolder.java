/*
 * A plain holder of the child views of one news row, among them the three-image strip and the
 * image frame, with no behavior of its own.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a news row. */
public class NormalItemViewHolder {
    public View topDivider;
    public View middleDivider;
    public TextView headerTitle;
    public ImageView newsImage;
    public TextView title;
    public TextView source;
    public TextView time;
    public TextView summary;
    public ImageView largeImage;
    public TextView likeCount;
    public ImageView hotFlag;
    public TextView commentCount;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public View imageLine;
    public ImageView typeTag;
    public ImageView videoTag;
    public View imageFrame;
    /**
     * The feedback panel's views sit in their own holder type, nested inside this one.
     */
    public FeedbackViewHolder feedback;
}
