package unnamed;

import android.view.View;
import android.widget.TextView;

import com.wellatro.beauty.ui.widgets.NewsListView;

/** The like button of a joke row (its tag is the joke): toggles the like and shows the count. */
public class JokeLikeClickListener implements View.OnClickListener {

    final NewsListView list;

    public JokeLikeClickListener(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        NewsItem joke = (NewsItem) v.getTag();
        // Toggled first, so the count and icon below show the new state; the view must be a
        // TextView tagged with the joke.
        NewsListView.toggleLikeOf(list, joke);
        ((TextView) v).setText(String.valueOf(joke.likeCount));
        NewsListView.setJokeLikeIconOf(list, (TextView) v, joke.liked);
    }
}
