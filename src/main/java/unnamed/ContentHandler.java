package unnamed;

import android.os.Handler;
import android.os.Message;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** The reader's handler: message 1000 (posted after a night-mode change) recreates the screen. */
public class ContentHandler extends Handler {

    final BaseContentActivity activity;

    public ContentHandler(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every other message is ignored.
        if (msg.what == 1000) {
            // recreate() rebuilds the activity so the changed mode takes effect.
            activity.recreate();
        }
    }
}
