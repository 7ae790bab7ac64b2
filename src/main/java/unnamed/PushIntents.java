package unnamed;

import android.content.Context;
import android.content.Intent;

import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.settings.PushNewsListActivity;

/** The screen that a push message opens: its article, or else the list of pushed news. */
public class PushIntents {

    public static Intent build(Context context, PushMessage message) {
        // A message without a doc id, such as a notice, opens the list of pushed news.
        if (message.news == null) {
            return new Intent(context, PushNewsListActivity.class);
        }
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("docid", message.news);
        intent.putExtra("source_type", 10);
        // The id is derived from the doc id, so every push of the same article gets the same
        // notification id.
        intent.putExtra("notifyId", message.news.hashCode());
        return intent;
    }
}
