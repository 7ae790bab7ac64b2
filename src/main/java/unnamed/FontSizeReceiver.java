/*
 * Forwards the font-size broadcast to the reader it was made for. The intent itself is not read,
 * so every broadcast this receiver gets calls onFontSizeChanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** The font-size broadcast (com.wellatro.beauty.news_activity.font_size_changed): the reader resizes its text. */
public class FontSizeReceiver extends BroadcastReceiver {

    final BaseContentActivity activity;

    public FontSizeReceiver(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onFontSizeChanged();
    }
}
