package unnamed;

import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.widgets.NewsListView;

/** The comment and share buttons of a joke row (their tag is the joke). */
public class SecondaryClickListener implements View.OnClickListener {

    final NewsListView list;

    public SecondaryClickListener(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the row's NewsItem, or this cast throws.
        NewsItem joke = (NewsItem) v.getTag();
        if (v.getId() == R.id.txtCommentCount) {
            NewsListView.commentClicked(list, joke);
        } else {
            NewsListView.shareClicked(list, joke);
        }
    }
}
