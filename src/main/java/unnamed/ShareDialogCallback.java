package unnamed;

import android.content.DialogInterface;

import com.wellatro.beauty.ui.content.JokeActivity;

/**
 * The answer to the thumb-up share question under a joke: kept as the setting
 * thumb_up_comment_share, and a yes shares the joke at once.
 */
public class ShareDialogCallback implements DialogInterface.OnClickListener {

    final JokeActivity activity;

    public ShareDialogCallback(JokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the confirm button counts as yes; every other button is stored as false.
        boolean share = which == DialogInterface.BUTTON_POSITIVE;
        // The answer is saved before any share starts.
        PreferenceStore.putFlag("thumb_up_comment_share", share);
        if (share) {
            JokeActivity.shareToWeiboChannels(activity);
        }
    }
}
