package unnamed;

import android.view.View;

/**
 * Slides the reader's bottom toolbar out of the way while the article is scrolled down and back
 * while it is scrolled up (NewsScrollListener reports each scroll).
 */
public class ScrollController {

    private final View bar;
    private int offset;
    public boolean userScrolled;

    public ScrollController(View bar) {
        this.bar = bar;
    }

    public void onUserScroll() {
        // userScrolled is set here and never cleared by this class.
        userScrolled = true;
    }

    public void updateOffset(int dy) {
        // With no bar, scrolls are ignored.
        if (bar == null) {
            return;
        }
        // The offset stays between 0 (bar shown) and the bar's height (bar out of view). With
        // height 120, offset 100 and dy 50, it gives 120.
        offset = Math.max(0, Math.min(bar.getHeight(), offset + dy));
        bar.setTranslationY(offset);
    }
}
