package unnamed;

/**
 * Told the outcome of a channel save (subscribe, group delete): code 0 is success, and the
 * channels saved or returned come along.
 */
public interface ChannelSaveCallback {
    /**
     * On failure subscribe passes an empty array, not null.
     */
    void onSaved(int code, ChannelInfo... channels);
}
