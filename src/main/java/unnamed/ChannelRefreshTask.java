package unnamed;

import com.wellatro.beauty.HipuApplication;

/** Reloads the channels of the account that just signed in. */
public class ChannelRefreshTask {

  final ResultCallback<Void> callback;

  public ChannelRefreshTask(ResultCallback<Void> callback) {
    this.callback = callback;
  }

  public void start() {
    HipuApplication.getInstance().reloadChannels();
    if (callback != null) {
      callback.onResult(null);
    }
  }
}
