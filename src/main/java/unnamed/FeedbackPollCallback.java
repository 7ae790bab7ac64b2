package unnamed;

/** Told after a feedback poll has stored new messages. */
public interface FeedbackPollCallback {
	/**
	 * Called only while polling is on, after a successful poll returned at least one message.
	 */
	void onRefresh();
}
