/*
 * Time picker listener that, while the activity's time dialog exists, writes the picker's hour and
 * minute into the activity's timeText and shows it as the dialog title.
 */
package unnamed;

import android.widget.TimePicker;

import com.wellatro.beauty.ui.offline.OfflineDownloadActivity;

public class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    final OfflineDownloadActivity activity;

    public TimeChangedListener(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker view, int currentHour,
                              int currentMinute) {
        if (activity.timeDialog != null) {
            // The format pads nothing, so 9:05 becomes "9:5".
            activity.timeText = String.format("%d:%d", view.getCurrentHour(),
                    view.getCurrentMinute());
            activity.timeDialog.setTitle(activity.timeText);
        }
    }
}
