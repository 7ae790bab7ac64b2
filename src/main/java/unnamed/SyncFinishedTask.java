package unnamed;

/** Posted by NewsSyncTask: calls its callback's onFinish(). */
public class SyncFinishedTask implements Runnable {
    final NewsSyncTask task;

    public SyncFinishedTask(NewsSyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // callback must be set before this runs; there is no null check.
        task.callback.onFinish();
    }
}
