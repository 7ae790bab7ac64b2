/*
 * Checks the pinch-zoom image view's fling. The first test checks that a touch listener set on the
 * view sees every event while the view still flings. The others check how FlingAnimator slows its
 * steps frame by frame, and that AnimationThread runs an animation started just as the previous
 * one ends. The first test reads the image matrix's x translation between draws; the second calls
 * FlingAnimator.onFrame directly; the third holds AnimationThread's monitor to force the race.
 */
package com.wellatro.beauty.ui.pinch2zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AnimationThread;
import unnamed.FlingAnimator;
import unnamed.FlingListener;

@RunWith(RobolectricTestRunner.class)
public class GestureImageViewTest {

    /**
     * The nine values are the 3x3 image matrix in row order; MTRANS_X picks its horizontal
     * translation.
     */
    private static float translateX(GestureImageView v) {
        float[] values = new float[9];
        v.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void flingKeepsMovingTheImageAfterTheCustomListenerSawTheTouches() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GestureImageView view = new GestureImageView(a);
        view.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        a.setContentView(view);
        final List<Integer> seen = new ArrayList<Integer>();
        // Returning false leaves the event to the view's own handling, so the listener records the
        // actions without stopping the drag.
        view.setOnTouchListener((v, e) -> {
            seen.add(e.getActionMasked());
            return false;
        });

        // Four events 10 ms apart, moving 50 px to the right each step at a fixed y of 20, make a
        // fast drag that ends in an up event.
        long t = 1000;
        float[] xs = {10, 60, 110, 160};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], 20, 0));
        assertEquals(4, seen.size());
        assertEquals(MotionEvent.ACTION_UP, (int) seen.get(3));

        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        float afterDrag = translateX(view);
        float last = afterDrag;
        int moves = 0;
        // Draws about every 20 ms; every frame where x grew counts as a fling step, and more than
        // three such frames are required.
        for (int frame = 0; frame < 40; frame++) {
            Thread.sleep(20);
            view.draw(canvas);
            float x = translateX(view);
            if (x > last)
                moves++;
            last = x;
        }
        assertTrue("fling moved on " + moves + " frames", moves > 3);
        // Two draws 50 ms apart after the loop must give the same x to within 0.001, so the fling
        // has stopped.
        Thread.sleep(50);
        view.draw(canvas);
        float stopped = translateX(view);
        Thread.sleep(50);
        view.draw(canvas);
        assertEquals(stopped, translateX(view), 0.001f);
    }

    @Test
    public void flingSlowsEachFrameAndEndsWhenBothAxesAreSlow() {
        final List<Float> steps = new ArrayList<Float>();
        final boolean[] completed = {false};
        FlingAnimator fling = new FlingAnimator();
        fling.setVelocityX(1000);
        fling.setVelocityY(0);
        fling.setListener(new FlingListener() {
            public void onMove(float dx, float dy) {
                steps.add(dx);
            }

            public void onComplete() {
                completed[0] = true;
            }
        });
        // The first frame, with velocity 1000 and an onFrame argument of 100, must move dx 100,
        // which is 1000 × 100 / 1000.
        assertTrue(fling.onFrame(null, 100));
        assertEquals(100f, steps.get(0), 0.001f);
        int frames = 1;
        // frames counts the calls that returned true; the test expects that the final false call
        // still reported one step to onMove.
        while (fling.onFrame(null, 100))
            frames++;
        // The second step is 85, so the speed is scaled by 0.85 on each frame: 1000 × 0.85 × 100 /
        // 1000.
        assertEquals(85f, steps.get(1), 0.001f);
        assertTrue(steps.get(frames) < steps.get(frames - 1));
        assertTrue(completed[0]);
        // 28 calls return true and the 29th returns false after onComplete; any later call keeps
        // returning false.
        assertEquals(29, frames + 1);
        assertFalse(fling.onFrame(null, 100));
    }

    @Test
    public void animationStartedAsTheLastOneEndsStillRuns() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AnimationThread thread = new AnimationThread(new GestureImageView(a), "frames");
        CountDownLatch ran = new CountDownLatch(1);
        // A callback that returns false ends its animation after one frame.
        thread.start((v, frame) -> false);
        // Holding the thread's monitor while it runs its one-frame animation leaves the thread
        // blocked on that lock after the animation ends. The second start call therefore lands in
        // the gap before the thread sleeps, and the thread must still run that animation within 2
        // seconds once the lock is released.
        synchronized (thread) {
            thread.start();
            // the first animation has ended and the thread waits for the lock, not yet asleep
            while (thread.getState() != Thread.State.BLOCKED)
                Thread.sleep(5);
            thread.start((v, frame) -> {
                ran.countDown();
                return false;
            });
        }
        assertTrue(ran.await(2, TimeUnit.SECONDS));
        // Ends the loop so the thread does not outlive the test.
        thread.stopLoop();
    }
}
