package unnamed;

/** Posted by NewsSyncTask: calls its callback's onCancel(). */
public class SyncStoppedTask implements Runnable {
    final NewsSyncTask task;

    public SyncStoppedTask(NewsSyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // callback must be set before this runs; there is no null check.
        task.callback.onCancel();
    }
}
