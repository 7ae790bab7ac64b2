package unnamed;

/**
 * Hears a request's life on the main thread: its start, its answer (or failure) and its cancel.
 */
public interface RequestCallback {

    void onStart(ApiRequest request);

    void onResponse(ApiRequest request);

    /**
     * A callback shared by several requests can't tell which one was cancelled.
     */
    void onCancel();
}
