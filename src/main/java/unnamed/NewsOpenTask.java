/*
 * Opens an article from the reading history once its result arrives. It unregisters itself, logs a
 * view event and starts the news activity for the item's docid and list position.
 */
package unnamed;

import android.content.Intent;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.settings.ReadingHistoryActivity;

public class NewsOpenTask implements NewsOpenCallback {

  final ReadingHistoryActivity activity;
  final ArticleItem item;
  final int position;

  public NewsOpenTask(ReadingHistoryActivity activity, ArticleItem item, int position) {
    this.activity = activity;
    this.item = item;
    this.position = position;
  }

  @Override
  public void onResult(int code, boolean loggedIn, int from) {
    // Removing itself first takes this instance out of the account manager's callback list before
    // anything else runs.
    AccountManager.getInstance().newsOpenCallbacks.remove(this);
    Intent i = new Intent(activity, NewsActivity.class);
    i.putExtra("docid", item.docId);
    i.putExtra("index", position);
    // Source type 14 is set as the extra here and is also passed, as its name, to the analytics
    // call.
    i.putExtra("source_type", 14);
    i.putExtra("sourcename", item.source);
    Analytics.logViewDoc(HipuApplication.getInstance(),
        item.docId, item.impressionId, item.impressionMeta,
        ChannelHelper.getSourceTypeName(14), null, null, null, null, 9);
    activity.startActivity(i);
  }

}
