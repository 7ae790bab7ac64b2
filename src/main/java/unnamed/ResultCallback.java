package unnamed;

/**
 * Told the result of a finished load.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
