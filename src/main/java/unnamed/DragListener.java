package unnamed;

import android.view.View;

/**
 * Told when a dragged row enters or leaves the row under it.
 */
public interface DragListener {
    void onDragEnter(View view, int position, long id);

    void onDragExit(View view, int position, long id);
}
