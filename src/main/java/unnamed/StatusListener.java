package unnamed;

/** The host of a news list: shows its messages, its loading state and its empty state. */
public interface StatusListener {
    void showMessage(String message);

    void setLoading(boolean loading);

    void setEmpty(boolean empty);
}
