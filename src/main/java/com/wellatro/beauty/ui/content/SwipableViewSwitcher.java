package com.wellatro.beauty.ui.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewSwitcher;

import unnamed.SwipeNavigationListener;

/**
 * The reader's two-page switcher. A horizontal fling that is clearly wider than it is tall is
 * handed to the listener: to the left it shows the next article, to the right it goes back.
 */
public class SwipableViewSwitcher extends ViewSwitcher {

    private SwipeNavigationListener listener;
    private final GestureDetector detector;

    public SwipableViewSwitcher(Context context) {
        this(context, null);
    }

    public SwipableViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // A null start event or no listener leaves the fling to others.
                if (down == null || listener == null) {
                    return false;
                }
                float dx = up.getX() - down.getX();
                float dy = up.getY() - down.getY();
                // Counts only if the horizontal travel is at least twice the vertical and at least
                // 80 pixels. dx -100 with dy 40 passes; dx 100 with dy 60 fails, since 100 < 120.
                if (Math.abs(dx) < 2 * Math.abs(dy) || Math.abs(dx) < 80) {
                    return false;
                }
                if (dx < 0) {
                    listener.showNextNews();
                } else {
                    listener.goBackOnSwipe();
                }
                return true;
            }
        });
    }

    public void setOnSwipingListener(SwipeNavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event, including those a child consumes. Returning true keeps
        // the rest of the gesture coming here.
        detector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return true;
    }
}
