/*
 * Draws a ring-style progress indicator: a translucent full circle as the track, and a blue arc on
 * top whose sweep is progress divided by max, scaled to 360 degrees. The sweep is first set from
 * the XML progress and max attributes in the constructor. After that, setProgress updates it and
 * also posts a progress event through the application instance. onDraw and setProgress are
 * synchronized on the view, so a draw never runs in the middle of a sweep update.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.wellatro.beauty.HipuApplication;

import unnamed.ProgressChangedEvent;

public class CircleProgress extends ProgressBar {

    private final Paint paint = new Paint();
    /**
     * This is an int, so the halvings below use integer division; 10 / 2 gives an inset of 5.
     */
    int strokeWidth = 10;

    /**
     * Canvas angles run clockwise from three o'clock, so -90 starts the arc at twelve o'clock.
     */
    private float startAngle = -90;
    private float sweepAngle = 0;
    private float size = 0;
    private RectF arcRect = null;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            int progress = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "progress", 0);
            // Without a max attribute the bar's own max (100 by default) holds.
            int max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", getMax());
            // For example, progress 25 with max 100 gives a sweep of 90 degrees, a quarter ring.
            sweepAngle = ((float) progress / max) * 360f;
        }
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        // The geometry is computed only on the first draw, from the height at that moment. The
        // rectangle is inset by half the stroke so the stroke stays inside a size-by-size square;
        // a size of 100 gives bounds of 5 to 95.
        if (arcRect == null) {
            size = getHeight();
            arcRect = new RectF(strokeWidth / 2, strokeWidth / 2, size - strokeWidth / 2, size - strokeWidth / 2);
        }
        canvas.translate(getPaddingLeft(), getPaddingTop());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0x60000000);

        // A radius of (size - stroke) / 2 matches the arc rectangle, so the track and the arc lie
        // on the same circle.
        canvas.drawCircle(size / 2, size / 2, (size - strokeWidth) / 2, paint);

        paint.setColor(Color.rgb(49, 122, 212));
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);

    }

    @Override
    synchronized public void setProgress(int progress) {
        super.setProgress(progress);
        // The sweep is computed from the argument as passed in.
        sweepAngle = ((float) progress / getMax()) * 360f;
        HipuApplication.getInstance().post(new ProgressChangedEvent(this, progress));
    }

    /**
     * The new angle is only picked up on the next onDraw.
     */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }
}
