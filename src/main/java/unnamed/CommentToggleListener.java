/*
 * Flips the add-comment toggle on click and starts a login whenever the toggle would end up on
 * without a logged-in user, then redraws the toggle.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.content.AddCommentActivity;

public class CommentToggleListener implements View.OnClickListener {

    final AddCommentActivity activity;

    public CommentToggleListener(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AddCommentActivity.isToggleOn(activity)) {
            // The toggle can only be turned off while logged in; otherwise it stays on and a login
            // is started instead.
            if (AddCommentActivity.isLoggedIn(activity)) {
                AddCommentActivity.setToggleOn(activity, false);
            } else {
                AddCommentActivity.startLogin(activity);
            }
        } else {
            AddCommentActivity.setToggleOn(activity, true);
            if (!AddCommentActivity.isLoggedIn(activity)) {
                AddCommentActivity.startLogin(activity);
            }
        }
        AddCommentActivity.updateToggleView(activity);
    }
}
