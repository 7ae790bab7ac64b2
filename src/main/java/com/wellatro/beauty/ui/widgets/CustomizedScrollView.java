/*
 * A ScrollView that leaves touches inside one vertical band of its content alone: it neither
 * intercepts them from children nor scrolls on them. The band comes from the ignoreTop and
 * ignoreBottom styled attributes or from setIgnoreArea. The feature is off while the bottom bound
 * is zero or less.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.wellatro.beauty.R;

/**
 * 可以忽略上下某个区域的scrollview
 * 
 *
 */
public class CustomizedScrollView extends ScrollView {
	/**
	 * Both bounds are in content pixels and exclusive.
	 */
	int ignoreTop = 0, ignoreBottom = 0;

	public CustomizedScrollView(Context context) {
		super(context);
	}

	public CustomizedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The Context-only constructor skips this, so there both bounds stay zero until
		// setIgnoreArea is called.
		this.readAttributes(context, attrs);
	}

	public CustomizedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wellatro_attr);
		ignoreTop = a.getDimensionPixelSize(R.styleable.wellatro_attr_ignoreTop, 0);
		ignoreBottom = a.getDimensionPixelSize(R.styleable.wellatro_attr_ignoreBottom, 0);
		a.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ignoreBottom > 0) {
			// Adding the scroll offset turns the touch position into content coordinates. A touch
			// at y 50 while scrolled by 200 gives 250, which falls inside a 100 to 400 band and is
			// ignored.
			int y = (int) ev.getY() + this.getScrollY();
			// Both bounds are exclusive, so a touch exactly on ignoreTop or ignoreBottom is still
			// handled normally.
			if (y < ignoreBottom && y > ignoreTop) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ignoreBottom > 0) {
			int y = (int) ev.getY() + this.getScrollY();
			if (y < ignoreBottom && y > ignoreTop) {
				// Returning false declines the gesture, so the view does not scroll for it.
				return false;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * @param top
	 *            要忽略的上区域
	 * @param bottom
	 *            要忽略的下区域
	 */
	public void setIgnoreArea(int top, int bottom) {
		this.ignoreTop = top;
		this.ignoreBottom = bottom;
	}
}
