/*
 * An EditText that lets an optional listener see key events before the input method does. When the
 * listener returns true the event is consumed; otherwise the normal pre-IME dispatch runs.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import unnamed.PreImeKeyListener;

public class CusEditText extends EditText {

    private PreImeKeyListener keyListener;

    public CusEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusEditText(Context context) {
        super(context);
    }

    /**
     * Passing null removes the listener, which restores plain pre-IME handling.
     */
    public void setCusKeyListener(PreImeKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (keyListener !=null && keyListener.onPreImeKey(event))
            return true;
        return super.dispatchKeyEventPreIme(event);
    }

}
