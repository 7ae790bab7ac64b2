/*
 * Turns action bar tab events on a content screen into actions: tab 0 writes a comment, 1 opens
 * comments, 2 shares and 3 shows more. Selecting and reselecting run the same action, so a tap on
 * the current tab still acts.
 */
package unnamed;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.view.View;

import com.wellatro.beauty.ui.content.BaseContentActivity;

public class NewsTabListener implements ActionBar.TabListener {

    final BaseContentActivity activity;
    /**
     * Starts true so the first tab-0 event is skipped; the action bar selects the first tab added
     * on its own, and this keeps that event from calling onCommentWrite.
     */
    private boolean skipNextWriteComment;

    public NewsTabListener(BaseContentActivity activity) {
        this.activity = activity;
        skipNextWriteComment = true;
    }

    private void runTabAction(View view, int position) {
        switch (position) {
            case 0:
                if (skipNextWriteComment) {
                    skipNextWriteComment = false;
                } else {
                    activity.onCommentWrite(view);
                }
                break;
            case 1:
                activity.onCommentClicked(view);
                break;
            case 2:
                activity.onShareClicked(view);
                break;
            case 3:
                activity.onMoreClicked(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        runTabAction(tab.getCustomView(), tab.getPosition());
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        runTabAction(tab.getCustomView(), tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    }
}
