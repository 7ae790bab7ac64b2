/*
 * Once an open check reports back, opens a saved article in NewsActivity and logs the view. The
 * launch carries the doc id, list position, source and the comment-scroll flag. The callback
 * removes itself from AccountManager's shared newsOpenCallbacks list before checking that the
 * fragment's activity is still usable.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class OpenNewsCallback implements NewsOpenCallback {
  final LocalDBListFragment fragment;
  final ArticleItem article;
  final int position;
  /** Opens the article at its comments. */
  public boolean toComment;
  
  public OpenNewsCallback(LocalDBListFragment frag, ArticleItem article, int position) {
    this.fragment = frag;
    this.article = article;
    this.position = position;
  }

  @Override
  public void onResult(int code, boolean loggedIn, int from) {
    // Removal comes first, so the callback leaves the shared list even when the activity is gone
    // and the method returns early.
    AccountManager.getInstance().newsOpenCallbacks.remove(this);
    Activity activity = fragment.getActivity();
    // A detached fragment has no activity, and a finishing activity should not start new screens,
    // so both cases end the call without opening or logging.
    if (activity == null || activity.isFinishing())
      return;
    Intent intent = new Intent(activity, NewsActivity.class);
    // Channel type 10 adds is_joke=true; the intent is rebuilt for this case but still targets
    // NewsActivity.
    if (LocalDBListFragment.getChannelType(fragment) == 10) {
      intent = new Intent(activity, NewsActivity.class);
      intent.putExtra("is_joke", true);
    }
    intent.putExtra("docid", article.docId);
    intent.putExtra("index", position);
    // source_type 9 is also the value passed to getSourceTypeName and logViewDoc, so the launch
    // and the log agree.
    intent.putExtra("source_type", 9);
    intent.putExtra("sourcename", article.source);
    // toComment is a public field read here, so callers must set it before onResult runs.
    intent.putExtra("scroll_to_comment", toComment);
    Analytics.logViewDoc(HipuApplication.getInstance(), article.docId, article.impressionId,
            article.impressionMeta, ChannelHelper.getSourceTypeName(9), null, null, null, null, 9);
    fragment.startActivity(intent);
  }

}
