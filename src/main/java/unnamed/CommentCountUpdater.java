package unnamed;

import com.wellatro.beauty.ui.content.JokeActivity;

/** Puts the server's comment total on the joke's toolbar counter. */
public class CommentCountUpdater implements Runnable {

    final JokeActivity activity;
    final int count;

    public CommentCountUpdater(JokeActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    /**
     * The count is fixed when this is made; each run sets the same value.
     */
    @Override
    public void run() {
        activity.updateCommentCount(count);
    }
}
