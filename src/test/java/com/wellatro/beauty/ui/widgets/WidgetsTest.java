package com.wellatro.beauty.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }

    @Test
    public void circleProgressDrawsItsProgressAsAnArc() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.max, "100").addAttribute(android.R.attr.progress, "0").build();
        CircleProgress ring = new CircleProgress(activity, attrs);
        ring.setProgress(25);
        ring.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        int arc = Color.rgb(49, 122, 212);
        // 25 of 100 sweeps a quarter from the top: the upper right is drawn, the left is track only.
        assertEquals(arc, bitmap.getPixel(82, 18));
        assertTrue(bitmap.getPixel(5, 50) != arc);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HipuApplication");
        assertEquals("event ProgressChangedEvent(25)", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void circleProgressFromALayoutWithoutMaxDrawsItsProgress() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.progress, "25").build();
        CircleProgress ring = new CircleProgress(activity, attrs);
        ring.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        // The default max is 100: a quarter is drawn.
        assertEquals(Color.rgb(49, 122, 212), bitmap.getPixel(82, 18));
        assertTrue(bitmap.getPixel(5, 50) != Color.rgb(49, 122, 212));
    }

    @Test
    public void customizedScrollViewIgnoresTouchesInItsBand() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ignoreTop, "100px").addAttribute(R.attr.ignoreBottom, "200px").build();
        CustomizedScrollView scroll = new CustomizedScrollView(activity, attrs);
        scroll.addView(new TextView(activity), 100, 1000);
        scroll.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 300);
        assertFalse(scroll.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 150)));
        assertFalse(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 150)));
        assertTrue(scroll.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 250)));
    }

    @Test
    public void expandableGridMeasuresAllItsRows() {
        ExpandableGridView grid = new ExpandableGridView(activity, Robolectric.buildAttributeSet().build());
        grid.setNumColumns(2);
        String[] items = new String[10];
        java.util.Arrays.fill(items, "item");
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                v.setMinimumHeight(40);
                return v;
            }
        });
        // Inside a scroll view the height is unspecified; all five rows are measured.
        grid.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertTrue(grid.getMeasuredHeight() >= 5 * 40);
    }

    @Test
    public void fontSizeListMarksTheChosenSize() {
        HipuApplication.getInstance().fontSize = 2;
        FontSizeSelectListView list = new FontSizeSelectListView(activity);
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            CheckedTextView row = (CheckedTextView) list.getAdapter().getView(i, null, list);
            assertEquals(i == 2, row.isChecked());
        }
    }

    @Test
    public void cusEditTextSeesKeysBeforeTheInputMethod() {
        CusEditText edit = new CusEditText(activity, Robolectric.buildAttributeSet().build());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        final KeyEvent[] seen = new KeyEvent[1];
        edit.setCusKeyListener(event -> {
            seen[0] = event;
            return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        });
        assertTrue(edit.dispatchKeyEventPreIme(back));
        assertEquals(back, seen[0]);
    }

    @Test
    public void centerIconTextViewCentresItsIconWithItsText() {
        CenterIconTextView text = new CenterIconTextView(activity, Robolectric.buildAttributeSet().build());
        ColorDrawable icon = new ColorDrawable(Color.RED) {
            @Override
            public int getIntrinsicWidth() {
                return 20;
            }
        };
        icon.setBounds(0, 0, 20, 20);
        text.setCompoundDrawables(icon, null, null, null);
        text.setCompoundDrawablePadding(10);
        text.setText("Hi");
        new LinearLayout(activity).addView(text, 300, 40);
        text.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        text.layout(0, 0, 300, 40);
        final float[] dx = new float[1];
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void translate(float x, float y) {
                dx[0] += x;
                super.translate(x, y);
            }
        };
        text.draw(canvas);
        float body = 20 + 10 + text.getPaint().measureText("Hi");
        assertTrue(dx[0] >= (300 - body) / 2);
    }
}
