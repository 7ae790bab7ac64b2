package unnamed;

/** Runs shortly after a Weibo login: the guide goes on to the home. */
class RefreshUiTask implements Runnable {

  final LoginSelectFragment fragment;

  RefreshUiTask(LoginSelectFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    if (fragment.activity != null && !fragment.activity.isFinishing()) {
      fragment.activity.finishLogin();
    }
  }
}
