package unnamed;

import com.wellatro.beauty.ui.pinch2zoom.GestureImageView;

/**
 * Thread that executes FrameCallback when {@link #start(FrameCallback)} method is called.
 * It persists all the time and sleeps when no animation performs.
 */
public class AnimationThread extends Thread {

    private boolean running = false;
    private volatile boolean animating = false;

    private long lastTime = -1;
    private GestureImageView view;
    private volatile FrameCallback callback;

    public AnimationThread(GestureImageView view, String threadName) {
        super(threadName);
        this.view = view;
    }

    public synchronized void stopLoop() {
        this.running = false;
        this.animating = false;
        this.notifyAll();
    }

    /**
     * Starts animation with given callback.
     * Previous animation will be stopped prior to new one started.
     *
     * @param callback callback to start animate with
     */
    public void start(FrameCallback callback) {
        // pause only clears the flag, so a frame already in progress may still run with the old
        // callback.
        if (animating)
            pause();

        this.callback = callback;
        resumeAnimation();
    }


    /**
     * Resumes paused animation.
     */
    public synchronized void resumeAnimation() {
        this.lastTime = System.currentTimeMillis();
        this.animating = true;
        this.notifyAll();
    }

    public void pause() {
        this.animating = false;
    }

    @Override
    public void run() {
        running = true;
        while (running) {
            // Each frame gets the milliseconds since the last one; the callback returning false
            // ends the loop.
            while (animating && callback != null) {
                long timeNow = System.currentTimeMillis();
                animating = callback.onFrame(view, timeNow - lastTime);
                view.redraw();
                lastTime = timeNow;

                while (animating) {
                    try {
                        // Waits up to 32 ms at a time for the view to draw; an interrupt ends this
                        // animation but not the thread.
                        if (view.waitForDraw(32L)) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        animating = false;
                    }
                }
            }

            synchronized (this) {
                // Rechecked under the lock so a stopLoop or start that arrives before wait is not
                // missed.
                if (running && !animating) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {

                    }
                }
            }
        }
    }

}
