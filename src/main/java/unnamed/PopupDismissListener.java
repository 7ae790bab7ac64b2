package unnamed;

import android.widget.PopupWindow;

import com.wellatro.beauty.ui.widgets.NewsListView;

/** A popup of the news list was dismissed: the open feedback panel closes with it. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    final NewsListView list;

    public PopupDismissListener(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onDismiss() {
        // Any dismiss closes the panel, whether it came from an outside tap, the back key or code.
        NewsListView.hidePressedView(list);
    }
}
