/*
 * Background job that pulls news in pages of up to 100 items, starting from the last stored sync
 * time. It stops when a page comes back empty or a fetch fails. Sync times live in a private
 * preferences file, with one key for type 10 and one key shared by every other type. run posts
 * started, stopped or finished tasks to the given handler, and cancel only sets a flag that is
 * checked between pages.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.wellatro.beauty.HipuApplication;

import java.security.InvalidParameterException;
import java.util.LinkedList;

public class NewsSyncTask implements Runnable {
    private Handler handler;
    SyncCallback callback;
    private boolean hasMore;
    /**
     * volatile so that a cancel from another thread is seen by the loop in run. It is also set
     * here when a page fails.
     */
    private volatile boolean cancelled;
    private int type;

    /**
     * A null handler is rejected because run posts to it. A null callback is allowed and
     * suppresses every post.
     */
    public NewsSyncTask(Handler handler, SyncCallback callback, int type) {
        this.hasMore = true;
        this.cancelled = false;
        if (handler == null) {
            throw new InvalidParameterException();
        }
        this.handler = handler;
        this.callback = callback;
        this.type = type;
    }

    public static long getLastSyncTime(int type) {
        SharedPreferences prefs = HipuApplication.getInstance().getSharedPreferences("sync_record_file", Context.MODE_PRIVATE);
        // Type 10 has its own timestamp. All other types share the normal key, so syncing two
        // different non-10 types moves the same stamp.
        if (type == 10) {
            return prefs.getLong("sync_joke_last_time_stamp", 0);
        }
        return prefs.getLong("sync_normal_last_time_stamp", 0);
    }

    public static void setLastSyncTime(long lastSyncTimeStamp, int type) {
        SharedPreferences prefs = HipuApplication.getInstance().getSharedPreferences("sync_record_file", Context.MODE_PRIVATE);
        if (type == 10) {
            prefs.edit().putLong("sync_joke_last_time_stamp", lastSyncTimeStamp).commit();
        } else {
            prefs.edit().putLong("sync_normal_last_time_stamp", lastSyncTimeStamp).commit();
        }
    }

    private void syncOnce() {
        NewsFetcher fetcher = new NewsFetcher(null);
        // Each page asks for up to 100 items, starting from the stamp stored for this type.
        fetcher.setRequestParams(getLastSyncTime(this.type), 100, "news", false, this.type);
        try {
            fetcher.executeNow();
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown exception ends the whole sync as cancelled, with no retry.
            this.cancelled = true;
            return;
        }
        if (fetcher.getResult().isSuccess()) {
            // first sync for this type: clear the stored news before inserting
            if (getLastSyncTime(this.type) == 0) {
                if (this.type == 10) {
                    NewsCursorHelper.clearJokes();
                } else {
                    NewsCursorHelper.clearNormalNews();
                }
            }
            // The new stamp is saved before items are written, so the next loop iteration asks for
            // the following page.
            setLastSyncTime(fetcher.getLastTimeStamp(), this.type);
            LinkedList<NewsItem> items = fetcher.getNewsList();
            if (items != null && !items.isEmpty()) {
                LinkedList<NewsItem> kept = new LinkedList<>();
                for (NewsItem item : items) {
                    // An item with a removal tag deletes the matching stored news by doc and
                    // channel id, and is not inserted.
                    if (item.removedTag != null) {
                        NewsCursorHelper.removeNews(item.docId, item.channelId);
                        continue;
                    }
                    kept.add(item);
                }
                NewsCursorHelper.insertNews(kept);
            } else {
                // A missing or empty page ends the loop normally, which leads to a finished report
                // rather than a stopped one.
                this.hasMore = false;
            }
        } else {
            // A failed result ends the loop the same way a cancel does.
            this.cancelled = true;
        }
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.handler.post(new SyncStartedTask(this));
        }
        // For example, pages of 100, 100 and then 0 items mean three fetches followed by a
        // finished report.
        while (this.hasMore && !this.cancelled) {
            syncOnce();
        }
        if (this.callback != null) {
            // This flag covers both a cancel call and a failed fetch, so the callback cannot tell
            // the two apart.
            if (this.cancelled) {
                this.handler.post(new SyncStoppedTask(this));
            } else {
                this.handler.post(new SyncFinishedTask(this));
            }
        }
    }
}
