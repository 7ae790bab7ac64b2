/*
 * Recreates the news activity when it receives message 1000 and ignores all other messages.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.wellatro.beauty.ui.content.NewsActivity;

public class NewsRecreateHandler extends Handler {

    final NewsActivity activity;

    public NewsRecreateHandler(NewsActivity activity) {
        this.activity = activity;
    }

    /**
     * recreate exists from API 11 on, and the annotation tells lint this method targets that
     * level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.recreate();
                break;
            default:
                break;
        }

    }
}
