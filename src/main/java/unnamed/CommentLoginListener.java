/*
 * Refreshes the add-comment toggle once a login attempt ends, showing a failure toast first unless
 * the result is 0 and an account exists.
 */
package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.content.AddCommentActivity;

public class CommentLoginListener implements LoginCallback {

    final AddCommentActivity activity;

    public CommentLoginListener(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginFinished(int result) {
        // Both branches refresh the toggle view, so it matches the real login state either way.
        if (result == 0 && AddCommentActivity.getAccount(activity) != null) {
            AddCommentActivity.updateToggleView(activity);
        } else {
            ToastUtil.show(R.string.error_login_failed, false);
            AddCommentActivity.updateToggleView(activity);
        }
    }
}
