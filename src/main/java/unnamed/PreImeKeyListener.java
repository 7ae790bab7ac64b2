package unnamed;

import android.view.KeyEvent;

/** Sees a key before the input method does; true consumes it. */
public interface PreImeKeyListener {
    /**
     * Returning false lets the key go on to the input method as usual.
     */
    boolean onPreImeKey(KeyEvent event);
}
