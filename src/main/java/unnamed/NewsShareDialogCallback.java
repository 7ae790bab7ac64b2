package unnamed;

import android.content.DialogInterface;

import com.wellatro.beauty.ui.content.NewsCommentsListActivity;

/**
 * The answer to the thumb-up share question of the comment list: it is kept as the setting
 * {@code thumb_up_comment_share}, and a yes shares the liked comment's article at once.
 */
public class NewsShareDialogCallback implements DialogInterface.OnClickListener {

    final NewsCommentsListActivity activity;

    public NewsShareDialogCallback(NewsCommentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one counts as no and is stored as false.
        boolean share = which == DialogInterface.BUTTON_POSITIVE;
        // The answer is stored either way, so isFlagSet on this key tells that the question was
        // already answered.
        PreferenceStore.putFlag("thumb_up_comment_share", share);
        if (share) {
            NewsCommentsListActivity.shareToWeiboChannels(activity);
        }
    }
}
