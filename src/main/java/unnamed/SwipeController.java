package unnamed;

import android.view.MotionEvent;

/**
 * Tells a sideways swipe from taps and vertical scrolls: a move right by more than
 * {@code minDistance} that is mostly horizontal closes the screen through its listener.
 */
public class SwipeController {

    private final float minDistance;
    private SwipingListener listener;
    private float startX;
    private float startY;
    private boolean swiping;

    public SwipeController(float minDistance) {
        this.minDistance = minDistance;
    }

    public void setSwipingListener(SwipingListener listener) {
        this.listener = listener;
    }

    /** Follows one touch event; true once the gesture is a swipe. */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            startX = ev.getX();
            startY = ev.getY();
            // Each new touch resets the state, so a swipe never carries over from an earlier
            // gesture.
            swiping = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - startX;
            // A swipe begins at a quarter of minDistance, but only while dx is more than twice the
            // vertical move. With minDistance 200 it needs dx over 50. A leftward move gives a
            // negative dx and never starts one.
            if (!swiping && dx > minDistance / 4 && dx > 2 * Math.abs(ev.getY() - startY)) {
                swiping = true;
                if (listener != null) {
                    listener.onSwipeStart();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Closing needs the full minDistance at release. A cancel only ends the swipe.
            if (swiping) {
                swiping = false;
                if (listener != null) {
                    listener.onSwipeEnd();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && ev.getX() - startX > minDistance) {
                        listener.closeWithTransition();
                    }
                }
                // The event that ends a swipe is consumed as well.
                return true;
            }
            break;
        }
        return swiping;
    }
}
