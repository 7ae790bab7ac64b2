/*
 * Touch handler for the gesture image view that first passes each event to the view's custom
 * listener, if one is set, ignoring its result, and then returns what the gesture listener
 * returns.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.wellatro.beauty.ui.pinch2zoom.GestureImageView;

public class GestureTouchListener implements View.OnTouchListener {

    final GestureImageView view;

    public GestureTouchListener(GestureImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (GestureImageView.getCustomTouchListener(view) != null) {
            GestureImageView.getCustomTouchListener(view).onTouch(v, event);
        }
        return GestureImageView.getGestureTouchListener(view).onTouch(v, event);
    }

}
