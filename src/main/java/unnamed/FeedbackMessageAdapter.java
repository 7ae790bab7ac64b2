/*
 * Cursor adapter that turns stored feedback messages into chat-style rows. newView picks one of
 * four layouts, in day or night style, from the message type, and getItemViewType reports the same
 * type so recycled rows match. bindView fills in the avatar and then either the image (with a
 * click listener) or the text with clickable links. It shows a time header only when a message
 * falls on a different calendar day than the row before it, which it finds by re-reading the
 * previous cursor row. refresh swaps in a fresh query from FeedbackMessageStore.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.image.YdNetworkImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FeedbackMessageAdapter extends CursorAdapter {

    /**
     * Shared formatter, created on the first parseDate call and reused by every later call.
     */
    private static volatile SimpleDateFormat dateFormat = null;
    /**
     * Preview callback set through setImageCallback. It stays null until that call.
     */
    ImagePreviewCallback imageCallback;

    /**
     * Activity whose context inflates the rows in newView.
     */
    private Activity activity;

    /**
     * Parses a time in year-month-day hour:minute:second form, read in the PRC time zone. Text
     * that does not parse prints a stack trace and yields null, which bindView treats as no time
     * to show.
     */
    public static Date parseDate(String dateString) {
        // Double-checked creation: the lock is taken only while the formatter is still null, and
        // the inner check keeps two racing callers from both creating one.
        if (dateFormat == null) {
            synchronized (DateFormatLock.class) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("PRC"));
                }
            }
        }

        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    private void linkifyText(TextView textView, String text) {
        ArrayList<String> urlList = new ArrayList<String>();
        int index = 0;
        int l = text.length();
        // index jumps to each match and then walks past the link, so the next indexOf search
        // starts after it.
        while (index < l) {
            int start = text.indexOf("http://", index);
            if (start == -1) {
                break;
            } else {
                index = start;
            }
            while (index < l) {
                char c = text.charAt(index);
                if (c == ' ' || c > 255) {
                    urlList.add(text.substring(start, index));
                    break;
                }

                index++;
            }

            // A link that reaches the end of the text has no stopping character, so it is added
            // here instead of inside the loop.
            if (index == l)
                urlList.add(text.substring(start, index));
        }

        index = 0;
        while (index < l) {
            int start = text.indexOf("https://", index);
            if (start == -1) {
                break;
            } else {
                index = start;
            }
            while (index < l) {
                char c = text.charAt(index);
                if (c == ' ' || c > 255) {
                    urlList.add(text.substring(start, index));
                    break;
                }

                index++;
            }

            if (index == l)
                urlList.add(text.substring(start, index));
        }

        // drop candidates that are not valid URLs
        index = 0;
        // Each candidate is checked with java.net.URL. On failure it is removed and index steps
        // back, so the element that slides into its slot is checked next.
        while (index < urlList.size()) {
            try {
                new URL(urlList.get(index));
            } catch (MalformedURLException e) {
                urlList.remove(index);
                index--;
            }

            index++;
        }

        if (urlList.isEmpty()) {
            textView.setText(text);
            return;
        } else {
            SpannableStringBuilder stylizedText = new SpannableStringBuilder(text);
            for (String url : urlList) {
                // Each span covers the first occurrence of the link text in the message.
                index = text.indexOf(url);
                stylizedText.setSpan(new UrlClickableSpan(url), index, index + url.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(stylizedText);
            // Without LinkMovementMethod the spans would only draw and would not react to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }
    }

    /**
     * getItem moves the adapter's shared cursor to this position. That is why bindView reads its
     * own row and position before calling this, and does not use the cursor afterwards.
     */
    public FeedbackMessage getMessage(int index) {
        return FeedbackMessageStore.fromCursor((Cursor) getItem(index));
    }

    /**
     * changeCursor closes the old cursor and redraws the list with the new query.
     */
    public void refresh() {
        changeCursor(FeedbackMessageStore.query());
    }

    public void setImageCallback(ImagePreviewCallback cb) {
        imageCallback = cb;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FeedbackMessage msg = FeedbackMessageStore.fromCursor(cursor);

        YdNetworkImageView avatarImage = (YdNetworkImageView) view.findViewById(R.id.iv_avatar);
        avatarImage.setImageUrl(msg.avatarUrl, 3, true);
        avatarImage.setDefaultImageResId(R.drawable.default_avatar_120);

        // An image row gets a new FeedbackImageClickListener holding this adapter on every bind. A
        // text row gets its links made clickable.
        if (msg.isImage()) {
            YdNetworkImageView feedbackImage = (YdNetworkImageView) view.findViewById(R.id.iv_feedback_image);
            feedbackImage.setImageUrl(msg.imageUrl, 0, true);
            feedbackImage.setOnClickListener(new FeedbackImageClickListener(this));
        } else {
            TextView feedbackText = (TextView) view.findViewById(R.id.tv_feedback_text);
            linkifyText(feedbackText, msg.text);
        }

        TextView feedbackTime = (TextView) view.findViewById(R.id.tv_feedback_time);
        Date date = parseDate(msg.time);
        int currPos = cursor.getPosition();
        // Only rows after the first whose time parses can show a header. The first row, and any
        // row with an unparsable time, hide it.
        if (currPos > 0 && date != null) {
            FeedbackMessage prevMsg = getMessage(currPos - 1);
            Date prevDate = parseDate(prevMsg.time);

            Calendar date1 = Calendar.getInstance();
            date1.setTime(date);
            Calendar date2 = Calendar.getInstance();
            // a previous time that does not parse counts as the same day
            date2.setTime(prevDate != null ? prevDate : date);
            // The same year and day of year in the default time zone count as the same day, so the
            // header is hidden. For example, 23:50 and 00:10 the next day differ, so the header is
            // shown.
            if (date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                    date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR)) {
                feedbackTime.setVisibility(View.GONE);
            } else {
                // MONTH is zero-based, hence the +1. Only minutes below 10 are padded, so hour 8
                // and minute 5 give 8:05.
                String timeString = "" + date1.get(Calendar.YEAR) + "年" + (date1.get(Calendar.MONTH) + 1) + "月"
                        + date1.get(Calendar.DAY_OF_MONTH) + "日 " + date1.get(Calendar.HOUR_OF_DAY) + ":"
                        + (date1.get(Calendar.MINUTE) < 10 ? "0" : "") + date1.get(Calendar.MINUTE);
                feedbackTime.setText(timeString);
                feedbackTime.setVisibility(View.VISIBLE);
            }
        } else {
            feedbackTime.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the message type that newView switches on, so the list recycles a row
        // only into one with the same layout.
        return getMessage(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // The list expects every view type to be within 0 to 3.
        return 4;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        FeedbackMessage msg = FeedbackMessageStore.fromCursor(cursor);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = null;
        // Night mode is read only at inflation, so a recycled row keeps the style it was created
        // with.
        boolean nightMode = HipuApplication.getInstance().nightMode;
        // Types 0 and 1 are text layouts and 2 and 3 are image layouts, with "from" for 0 and 2
        // and "to" for 1 and 3. Any other type falls back to the image "from" layout.
        switch (msg.type) {
            case 0:
                if (nightMode)
                    view = inflater.inflate(R.layout.feedback_quick_reply_from_night, parent, false);
                else
                    view = inflater.inflate(R.layout.feedback_quick_reply_from, parent, false);
                break;
            case 1:
                if (nightMode)
                    view = inflater.inflate(R.layout.feedback_quick_reply_to_night, parent, false);
                else
                    view = inflater.inflate(R.layout.feedback_quick_reply_to, parent, false);
                break;
            case 2:
                if (nightMode)
                    view = inflater.inflate(R.layout.feedback_quick_reply_image_from_night, parent, false);
                else
                    view = inflater.inflate(R.layout.feedback_quick_reply_image_from, parent, false);
                break;
            case 3:
                if (nightMode)
                    view = inflater.inflate(R.layout.feedback_quick_reply_image_to_night, parent, false);
                else
                    view = inflater.inflate(R.layout.feedback_quick_reply_image_to, parent, false);
                break;
            default:
                if (nightMode)
                    view = inflater.inflate(R.layout.feedback_quick_reply_image_from_night, parent, false);
                else
                    view = inflater.inflate(R.layout.feedback_quick_reply_image_from, parent, false);
                break;
        }
        return view;
    }

    public FeedbackMessageAdapter(Activity activity, Cursor cursor) {
        // Passing false turns off automatic requery. refresh replaces the cursor instead.
        super(activity, cursor, false);
        this.activity = activity;
    }
}
