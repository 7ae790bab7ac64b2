/*
 * Puts a newline between each pair of characters before TextView gets the text, so each character
 * sits on its own line; null, empty and one-character text pass through unchanged.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows its text top to bottom, one character a line.
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && text.length() > 1) {
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                // For "ABC" this gives "A\nB\nC": no newline before the first character and none
                // after the last.
                lines.append(i > 0 ? "\n" : "").append(text.charAt(i));
            }
            text = lines;
        }
        super.setText(text, type);
    }
}
