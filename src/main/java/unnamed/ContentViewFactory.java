package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** Makes the two pages of a reader's switcher from the reader's own item view. */
public class ContentViewFactory implements ViewSwitcher.ViewFactory {

    final BaseContentActivity activity;

    public ContentViewFactory(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public View makeView() {
        // The switcher calls this for each of its pages, so both pages are built the same way.
        return activity.createItemView(LayoutInflater.from(activity), activity.viewSwitcher);
    }
}
