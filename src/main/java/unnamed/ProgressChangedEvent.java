package unnamed;

import com.wellatro.beauty.ui.widgets.CircleProgress;

/** Posted by a CircleProgress each time its progress changes. */
public class ProgressChangedEvent {

    public final CircleProgress view;
    public final int progress;

    public ProgressChangedEvent(CircleProgress view) {
        this.view = view;
        this.progress = view.getProgress();
    }

    @Override
    public String toString() {
        return "ProgressChangedEvent(" + progress + ")";
    }
}
