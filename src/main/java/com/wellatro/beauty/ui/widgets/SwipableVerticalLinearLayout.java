/*
 * Vertical LinearLayout that feeds every touch event to a SwipeController built with 80 dp in
 * pixels. The controller's answer during interception decides whether the layout takes the gesture
 * from its children.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.SwipeController;
import unnamed.SwipingListener;

/**
 * A vertical layout that hands a sideways swipe over its children to a {@link SwipingListener}.
 */
public class SwipableVerticalLinearLayout extends LinearLayout {

    private final SwipeController controller;

    public SwipableVerticalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // density turns 80 dp into pixels, e.g. 240 px at density 3.
        controller = new SwipeController(80 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSwipingListener(SwipingListener listener) {
        controller.setSwipingListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return controller.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        controller.onTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to this view, while the controller
        // still sees each event.
        return true;
    }
}
