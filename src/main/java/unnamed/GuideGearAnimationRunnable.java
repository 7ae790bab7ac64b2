/*
 * One animation frame for the guide's gear. Each run turns it 5 degrees and schedules the next
 * frame while the running flag is set.
 */
package unnamed;

import com.wellatro.beauty.ui.guide.GuideGearAnimation;

public class GuideGearAnimationRunnable implements Runnable {
    final GuideGearAnimation animation;

    public GuideGearAnimationRunnable(GuideGearAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        // Wraps at 360; for example, 355 becomes 0. A full turn takes 72 frames.
        GuideGearAnimation.setAngle(animation, (GuideGearAnimation.getAngle(animation) + 5) % 360);

        if (animation.running) {
            GuideGearAnimation.scheduleNextFrame(animation);
        }
    }
}
