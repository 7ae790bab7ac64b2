/*
 * Centers a left compound drawable and the text together as one block by shifting the canvas
 * sideways before the standard TextView drawing runs.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterIconTextView extends TextView {
	public CenterIconTextView(Context context) {
		super(context);
	}

	public CenterIconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CenterIconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int padding = this.getCompoundDrawablePadding();
				float drawableWidth = drawableLeft.getIntrinsicWidth();
				float bodyWidth = drawableWidth + textWidth + padding;
				// The canvas moves right by half the unused width. For example, a 300 px wide view
				// with a 24 px icon, 8 px padding and 100 px of text gives a body of 132 px, so
				// the shift is (300 - 132) / 2 = 84 px.
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
