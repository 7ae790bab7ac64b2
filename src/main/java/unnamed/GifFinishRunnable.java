/*
 * Starts GIF playback for the activity held by the given load task when run.
 */
package unnamed;

import com.wellatro.beauty.ui.content.GifPlayerActivity;

class GifFinishRunnable implements Runnable {

    final GifLoadTask task;

    GifFinishRunnable(GifLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        GifPlayerActivity.startPlayback(task.activity);
    }

}
