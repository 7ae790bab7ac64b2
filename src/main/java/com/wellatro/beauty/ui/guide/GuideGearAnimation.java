package com.wellatro.beauty.ui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.GuideGearAnimationRunnable;

/**
 * The gear of the guide that spins while it waits: each frame turns it 5 degrees, as long as
 * running is set.
 */
public class GuideGearAnimation extends ImageView {

    public boolean running;
    private int angle;

    public GuideGearAnimation(Context context) {
        super(context);
    }

    public GuideGearAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        scheduleNextFrame(this);
    }

    public static int getAngle(GuideGearAnimation g) {
        return g.angle;
    }

    public static void setAngle(GuideGearAnimation g, int angle) {
        g.angle = angle;
        // Keeps the stored angle and the drawn rotation the same.
        g.setRotation(angle);
    }

    public static void scheduleNextFrame(GuideGearAnimation g) {
        // One frame every 30 ms. At 5 degrees a frame, a full turn takes 72 frames, about 2.2 s.
        g.postDelayed(new GuideGearAnimationRunnable(g), 30);
    }
}
