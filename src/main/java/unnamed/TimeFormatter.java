package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Dates of the news lists: the weekday of a divider, and the age of an item. */
public class TimeFormatter {

    public static String getWeekday(Calendar cal) {
        // Gives the short weekday name in the phone's language.
        return cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * A "yyyy-MM-dd HH:mm" time as a relative age ("5 minutes ago"); timeOffset (ms) is the
     * difference of the server's clock to the phone's. An unreadable time is shown as it is.
     */
    public static String formatTime(String date, Context context, long timeOffset) {
        if (date == null) {
            return "";
        }
        try {
            // Parsed in the phone's time zone. Locale.US keeps the parsing of the digits the same
            // in any locale.
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date).getTime();
            // Now is moved to the server's clock: an offset of 60000 makes every time look one
            // minute older.
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis() + timeOffset,
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (Exception e) {
            return date;
        }
    }
}
