package unnamed;

import com.wellatro.beauty.ui.guide.GuideWeiboTagsActivity;

/** Runs shortly after a Weibo login: the guide goes on to its Weibo tags step. */
class RefreshUiTask implements Runnable {

  final LoginSelectFragment fragment;

  RefreshUiTask(LoginSelectFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    // The task runs later, so the activity may be gone or finishing by then; the step is then
    // skipped.
    if (fragment.activity != null && !fragment.activity.isFinishing()) {
      fragment.activity.runStep(GuideWeiboTagsActivity.class);
    }
  }
}
