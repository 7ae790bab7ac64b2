package unnamed;

import android.os.AsyncTask;

/**
 * Saves the synced channel list off the main thread.
 */
public class ChannelSyncTask extends AsyncTask<Void, Void, Void> {

    final ChannelSyncListener listener;

    public ChannelSyncTask(ChannelSyncListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Writing the whole list to preferences is kept off the main thread.
        AccountManager.getInstance().getChannelStore().save();
        return null;
    }
}
