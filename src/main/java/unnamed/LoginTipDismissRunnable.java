package unnamed;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** Takes the login tip away 3 s after a like showed it. */
public class LoginTipDismissRunnable implements Runnable {

    final BaseContentActivity activity;

    public LoginTipDismissRunnable(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is the same dismissal a tap on the tip does, so both ways of closing it end alike.
        BaseContentActivity.dismissLoginTip(activity);
    }
}
