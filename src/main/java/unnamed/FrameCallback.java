package unnamed;

import com.wellatro.beauty.ui.pinch2zoom.GestureImageView;

/**
 * Callback that is executed on every animation frame.
 */
public interface FrameCallback {
    /**
     * Callback method. Called on every animation frame.
     *
     * @param view  view to perform animation on
     * @param delta time in milliseconds since the previous frame
     * @return {@code false} if need stop.
     */
    boolean onFrame(final GestureImageView view, final long delta);
}
