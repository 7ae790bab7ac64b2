/*
 * Shows an image that the user drags, flings and pinches, all by changing one `Matrix` that
 * `onDraw` applies to the canvas. Touches reach `GestureTouchListener`, installed through
 * `super.setOnTouchListener`. The user's listener and the gesture listener built here are exposed
 * to it. A fling hands velocities to a `FlingAnimator` that `AnimationThread` runs off the UI
 * thread. Every matrix access is therefore locked on the matrix, and draws are signalled through
 * `redraw` and `waitForDraw`. The thread starts in the constructor and is stopped on detach.
 */
package com.wellatro.beauty.ui.pinch2zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import unnamed.AnimationThread;
import unnamed.FlingAnimator;
import unnamed.FlingListener;
import unnamed.GestureTouchListener;

/**
 * Image that can be dragged, flung and pinched. Touches go to the listener set with
 * {@link #setOnTouchListener} first, then to the view's own gestures. A fling runs on the view's
 * {@link AnimationThread}, one {@link FlingAnimator} frame per draw.
 */
public class GestureImageView extends ImageView {

    /**
     * Used by the UI thread and the animation thread; each access is locked on this object.
     */
    private final Matrix matrix = new Matrix();
    private final Object drawLock = new Object();
    /**
     * Guarded by `drawLock`; false from `redraw` until the next `onDraw` finishes.
     */
    private boolean drawn;
    private OnTouchListener customTouchListener;
    private final OnTouchListener gestureTouchListener;
    private final AnimationThread animationThread;
    private final FlingAnimator flingAnimator = new FlingAnimator();

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        final GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch halts a running fling where it is.
                animationThread.pause();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are old position minus new, so they are negated to move the
                // image with the finger.
                move(-distanceX, -distanceY);
                redraw();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flingAnimator.setVelocityX(velocityX);
                flingAnimator.setVelocityY(velocityY);
                // Starts the fling on the running thread with the latest velocities.
                animationThread.start(flingAnimator);
                return true;
            }
        });
        final ScaleGestureDetector scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                synchronized (matrix) {
                    // Scales about the pinch focus, so that point stays under the fingers; factors
                    // multiply, e.g. 1.1 then 1.1 gives 1.21.
                    matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                }
                redraw();
                return true;
            }
        });
        gestureTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaler.onTouchEvent(event);
                // While a pinch is under way, scroll and fling get no events, so two fingers do
                // not also pan.
                if (!scaler.isInProgress())
                    gestures.onTouchEvent(event);
                // Always consumes the touch, so the view keeps receiving the rest of the gesture.
                return true;
            }
        };
        flingAnimator.setListener(new FlingListener() {
            @Override
            public void onMove(float dx, float dy) {
                // Runs on the animation thread, hence the lock inside `move`.
                move(dx, dy);
            }

            @Override
            public void onComplete() {
            }
        });
        animationThread = new AnimationThread(this, "GestureImageView");
        animationThread.start();
        // Calls super because the override below only stores the user's listener.
        super.setOnTouchListener(new GestureTouchListener(this));
    }

    private void move(float dx, float dy) {
        synchronized (matrix) {
            matrix.postTranslate(dx, dy);
        }
    }

    /** The listener set by the view's user; it sees each touch before the gestures do. */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // The listener actually installed on the view stays `GestureTouchListener`.
        customTouchListener = l;
    }

    public static OnTouchListener getCustomTouchListener(GestureImageView v) {
        return v.customTouchListener;
    }

    public static OnTouchListener getGestureTouchListener(GestureImageView v) {
        return v.gestureTouchListener;
    }

    /** A copy of the matrix that the image is drawn with. */
    @Override
    public Matrix getImageMatrix() {
        synchronized (matrix) {
            // A copy, so callers cannot change the matrix outside its lock.
            return new Matrix(matrix);
        }
    }

    /** Asks for a draw; may be called from any thread. */
    public void redraw() {
        synchronized (drawLock) {
            drawn = false;
        }
        // `postInvalidate` works from any thread, unlike `invalidate`.
        postInvalidate();
    }

    /** Waits up to timeout ms for the next draw; true if the view was drawn. */
    public boolean waitForDraw(long timeout) throws InterruptedException {
        synchronized (drawLock) {
            // `wait` releases `drawLock` so `onDraw` can set the flag and notify; after a timeout
            // or a spurious wakeup the flag is returned as it then stands.
            if (!drawn)
                drawLock.wait(timeout);
            return drawn;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        synchronized (matrix) {
            // Applied before `ImageView` draws, so the gesture matrix moves the whole image.
            canvas.concat(matrix);
        }
        super.onDraw(canvas);
        canvas.restore();
        synchronized (drawLock) {
            drawn = true;
            // Wakes every thread blocked in `waitForDraw`.
            drawLock.notifyAll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animationThread.stopLoop();
        super.onDetachedFromWindow();
    }
}
