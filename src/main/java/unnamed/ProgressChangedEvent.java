package unnamed;

import com.wellatro.beauty.ui.widgets.CircleProgress;

/** Posted by a CircleProgress each time its progress changes. */
public class ProgressChangedEvent {

    public final CircleProgress view;
    public final int progress;

    public ProgressChangedEvent(CircleProgress view, int progress) {
        this.view = view;
        this.progress = progress;
    }

    @Override
    public String toString() {
        // Only the progress is printed, as in ProgressChangedEvent(42); the view is left out.
        return "ProgressChangedEvent(" + progress + ")";
    }
}
