package unnamed;

/** Posted by NewsSyncTask: calls its callback's onStart(). */
public class SyncStartedTask implements Runnable {
    final NewsSyncTask task;

    public SyncStartedTask(NewsSyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // callback must be set before this runs; there is no null check.
        task.callback.onStart();
    }
}
