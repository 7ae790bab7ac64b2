package unnamed;

/**
 * Told the outcome of a group save: 0 is success, any other value the server's status code.
 */
public interface ChannelGroupSaveCallback {
    /**
     * -1 also comes when the save request cannot be built.
     */
    void onFinished(int status);
}
