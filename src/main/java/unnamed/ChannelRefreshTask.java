package unnamed;

/** Takes the subscriptions of the account that just signed in from the server, in place of the last account's. */
public class ChannelRefreshTask {

  final ResultCallback<Void> callback;

  public ChannelRefreshTask(ResultCallback<Void> callback) {
    this.callback = callback;
  }

  public void start() {
    // Cleared first so sync() sends no local list and only takes the server's.
    AccountManager.getInstance().channelsDirty = false;
    ChannelSubscriptionManager.getInstance().sync();
    if (callback != null) {
      callback.onResult(null);
    }
  }
}
