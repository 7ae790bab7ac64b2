package unnamed;

import android.content.DialogInterface;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/**
 * The answer to "also post your likes to Weibo?": kept as the setting favorite_share, and a yes
 * posts the liked article at once.
 */
public class FavoriteShareDialogListener implements DialogInterface.OnClickListener {

    final BaseContentActivity activity;

    public FavoriteShareDialogListener(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one is stored as no and posts nothing.
        boolean share = which == DialogInterface.BUTTON_POSITIVE;
        PreferenceStore.putFlag("favorite_share", share);
        if (share) {
            BaseContentActivity.shareFavorite(activity);
        }
    }
}
