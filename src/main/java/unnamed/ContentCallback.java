package unnamed;

import com.wellatro.beauty.ui.content.NewsActivity;

/** What an article page (NewsContentRecyclerView) asks of its reader: open the source link. */
public class ContentCallback {

    final NewsActivity activity;

    public ContentCallback(NewsActivity activity) {
        this.activity = activity;
    }

    /**
     * The url goes to the activity as given, null included.
     */
    public void openSource(String url) {
        activity.openSourceLink(url);
    }
}
