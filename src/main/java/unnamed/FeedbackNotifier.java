package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Polls the server for new feedback messages, stores them and tells the open chat. Replies from
 * the service set the new-message flag (the chat scrolls to them) and the unread badge.
 */
public class FeedbackNotifier implements RequestCallback {
	static final long POLL_INTERVAL = 15000L;
	private static FeedbackNotifier instance;

	/**
	 * A main-looper handler, so the poll task and its reposts run on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private FeedbackPollCallback callback;
	private boolean newMessage;
	private boolean unread;
	private boolean polling;

	private final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			new FeedbackPollRequest(FeedbackNotifier.this).fetchAfter(FeedbackMessageStore.lastId());
			// The task reposts itself after each poll, which keeps the cycle going until
			// stopPolling removes it.
			handler.postDelayed(this, POLL_INTERVAL);
		}
	};

	public static synchronized FeedbackNotifier getInstance() {
		if (instance == null)
			instance = new FeedbackNotifier();
		return instance;
	}

	/** Polls now and then every POLL_INTERVAL ms until {@link #stopPolling()}. */
	public void startPolling(FeedbackPollCallback cb) {
		callback = cb;
		polling = true;
		// Removing first stops a repeated start from running two poll cycles at once.
		handler.removeCallbacks(pollTask);
		handler.post(pollTask);
	}

	public void stopPolling() {
		callback = null;
		polling = false;
		handler.removeCallbacks(pollTask);
	}

	public boolean hasNewMessage() {
		return newMessage;
	}

	public void clearNewMessage() {
		newMessage = false;
	}

	public boolean hasUnread() {
		return unread;
	}

	public void markRead() {
		unread = false;
	}

	@Override
	public void onStart(ApiRequest request) {
	}

	@Override
	public void onResponse(ApiRequest request) {
		FeedbackPollRequest poll = (FeedbackPollRequest) request;
		// A failed or empty poll neither changes the flags nor calls the chat back.
		if (!poll.getStatus().isSuccess() || poll.messages.isEmpty())
			return;
		for (FeedbackMessage msg : poll.messages) {
			FeedbackMessageStore.insert(msg);
			// Only service replies, types 0 and 2, set the flags; the user's own messages do not.
			if (msg.type == 0 || msg.type == 2) {
				newMessage = true;
				unread = true;
			}
		}
		// A poll answered after stopPolling still stores its messages and sets the flags, but
		// calls no one.
		if (polling && callback != null)
			callback.onRefresh();
	}

	@Override
	public void onCancel() {
	}
}
