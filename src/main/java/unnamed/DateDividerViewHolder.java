package unnamed;

import android.widget.TextView;

/** The views of a date divider row or of the sticky date header. */
public class DateDividerViewHolder {
    public TextView date;
    public TextView dateText;
}
