package unnamed;

import android.os.AsyncTask;

import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

/**
 * Marks the app cache invalid and clears reading history and the feedback chat off the UI thread.
 */
public class ClearCacheTask extends AsyncTask<Void, Void, Void>
{
    final NavibarHomeActivity activity;

    private ClearCacheTask(final NavibarHomeActivity activity)
    {
        this.activity = activity;
    }

    // Lets NavibarHomeActivity reach the private constructor; the second argument is unused.
    public ClearCacheTask(final NavibarHomeActivity activity, final RecreateActivityTask marker)
    {
        this(activity);
    }

    protected Void clearCache(Void... params)
    {
        AccountManager.getInstance().setCacheValid(false);
        ReadingHistoryMapper.clear();
        FeedbackMessageStore.clear();
        return null;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return clearCache(params);
    }
}
