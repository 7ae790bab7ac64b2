package unnamed;

/** Told when the news of a data source changed: status 0 is ok; message is a string id or 0. */
public interface DataLoadListener {
    /**
     * Called for failures too; status tells which.
     */
    void onNewsListChanged(int status, boolean reset, int message);
}
