/*
 * Per-frame fling step for the image view. Each frame moves by velocity times elapsed seconds,
 * then multiplies both velocities by 0.85, reporting the move to the listener and, on the last
 * frame, completion as well.
 */
package unnamed;

import com.wellatro.beauty.ui.pinch2zoom.GestureImageView;

/**
 * Fling that loses speed each frame; it stops once both axes drop to 10 px/s or lower.
 */
public class FlingAnimator implements FrameCallback {

    private float velocityX;
    private float velocityY;
    private float friction = 0.85f;
    private float minSpeed = 10f;

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    private FlingListener listener;


    public void setListener(FlingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onFrame(GestureImageView view, long delta) {

        // For example, velocityX 1000 px/s and a 16 ms frame give dx = 16, and velocityX then
        // drops to 850.
        float dx = velocityX * (delta / 1000f);
        float dy = velocityY * (delta / 1000f);

        velocityX *= friction;
        velocityY *= friction;

        // The move uses the velocity from before friction, while the stop test uses the velocity
        // after it.
        boolean continueAnimation = Math.abs(velocityX) > minSpeed || Math.abs(velocityY) > minSpeed;

        if (listener != null) {
            listener.onMove(dx, dy);
            if (!continueAnimation) {
                listener.onComplete();
            }
        }
        return continueAnimation;
    }
}
