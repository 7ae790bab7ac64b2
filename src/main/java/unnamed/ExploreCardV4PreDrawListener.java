package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Once a V4 header page is laid out, lets its background image fill the page; it runs once.
 */
public class ExploreCardV4PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ExploreCardHeaderV4PagerAdapter adapter;
    final ImageView background;

    public ExploreCardV4PreDrawListener(ExploreCardHeaderV4PagerAdapter adapter, ImageView background) {
        this.adapter = adapter;
        this.background = background;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so it acts only once.
        background.getViewTreeObserver().removeOnPreDrawListener(this);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Returning true lets this frame draw.
        return true;
    }
}
