package unnamed;

import android.content.Intent;
import android.view.View;

import com.wellatro.beauty.ui.content.BaseContentActivity;
import com.wellatro.beauty.ui.guide.CommentLoginActivity;

/** A tap on the login tip after a like: the login opens (request 1001), and the tip goes. */
public class LoginTipClickListener implements View.OnClickListener {

    final BaseContentActivity activity;

    public LoginTipClickListener(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tip goes before the login screen opens. The login's answer comes back to the
        // activity under request code 1001.
        BaseContentActivity.dismissLoginTip(activity);
        activity.startActivityForResult(new Intent(activity, CommentLoginActivity.class), 1001);
    }
}
