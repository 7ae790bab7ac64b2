/*
 * Builds each page view for the news pager switcher: a NewsContentRecyclerView inflated from the
 * normal or fullscreen layout and wired to the activity's scroll handling, recycling and content
 * callback. All pages share the one pool passed in, so holders can move between pages.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.widgets.NewsContentRecyclerView;

public class NewsViewFactory implements ViewSwitcher.ViewFactory {

    final NewsActivity activity;
    final ViewHolderPool pool;

    public NewsViewFactory(NewsActivity activity, ViewHolderPool pool) {
        this.activity = activity;
        this.pool = pool;
    }

    @Override
    public View makeView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view;
        if (activity.normalMode) {
            // Inflating with the switcher as parent but not attaching applies its layout params
            // while leaving the adding to the switcher.
            view = inflater.inflate(R.layout.news_item_pager, activity.pagerSwitcher, false);
        } else {
            view = inflater.inflate(R.layout.news_fullscreen_item_pager, activity.pagerSwitcher, false);
        }
        NewsContentRecyclerView recyclerView = (NewsContentRecyclerView) view;
        recyclerView.setOnScrollListener(new NewsScrollListener(this));
        recyclerView.setRecycledViewPool(pool);
        recyclerView.setRecyclerListener(new NewsRecyclerListener(this));
        recyclerView.init(activity, NewsActivity.getContentCallback(activity));
        recyclerView.setWebViewProgressBar(NewsActivity.getProgressBar(activity));

        return view;
    }
}
