package unnamed;

/** The steps of a NewsSyncTask, on the main thread. */
public interface SyncCallback {
    void onStart();

    void onFinish();

    void onCancel();
}
