package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.ui.widgets.NewsListView;

/**
 * Opens the tapped row of a news list: a news item in the reader, a joke in the joke screen, a
 * linked card or an ad in the web view. The rows carry their ListItem as the view's tag.
 */
public class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final NewsListView list;

    public NewsItemClickListener(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pressed highlight is cleared first, even for rows without a ListItem tag.
        NewsListView.hidePressedView(list);
        if (!(view.getTag() instanceof ListItem)) {
            return;
        }
        ListItem item = (ListItem) view.getTag();
        // Types 0 and 2 open the reader and 14 the joke screen, the same groups NewsListAdapter
        // gives view types 0 and 1.
        if (item.type == 0 || item.type == 2) {
            NewsListView.openNewsOf(list, item, false);
        } else if (item.type == 14) {
            NewsListView.openJokeOf(list, item, false, false);
        } else if (item.type == 5 && item.data instanceof CardItem) {
            NewsListView.openWebViewOf(list, ((CardItem) item.data).url);
        } else if ((item.type == 7 || item.type == 8) && item.data instanceof NewsItem
                && ((NewsItem) item.data).card instanceof AdItem) {
            NewsListView.openWebViewOf(list, ((AdItem) ((NewsItem) item.data).card).url);
        }
    }
}
