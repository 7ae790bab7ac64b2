/*
 * Draws a solid bar from the left edge whose width is the given percentage of the view's width;
 * setProgress stores the value and invalidates so that onDraw repaints.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar that fills with the offline download's total progress (0 to 100).
 */
public class OfflineProgressView extends View {

  private final Paint paint = new Paint();
  private int progress;

  public OfflineProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0xff3399ff);
  }

  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }

  public int getProgress() {
    return progress;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Dividing by 100f keeps the fraction: at progress 33 on a 150 px view the bar ends at 49.5
    // px, and values above 100 run past the right edge.
    canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
  }
}
