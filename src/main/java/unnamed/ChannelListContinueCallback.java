package unnamed;

/**
 * Run once the channel list's pending changes are handled, to go on to the next screen.
 */
public interface ChannelListContinueCallback {
    /**
     * Goes on to the next screen; takes no result.
     */
    void onContinue();
}
