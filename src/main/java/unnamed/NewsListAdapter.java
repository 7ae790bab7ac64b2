/*
 * Supplies the rows of a NewsListView. The row list lives on that view and is rebuilt from the
 * data source's news in notifyDataSetChanged, before the base class asks the list to redraw.
 * ListItem types map to five view types: news and topic items, jokes, date dividers, the loading
 * footer, and a plain text row for everything else. getView inflates per type and binds through
 * helpers on NewsListView. Joke buttons use click listeners held by the list and find their joke
 * through each button's tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.widgets.NewsListView;

import java.util.LinkedList;

/**
 * The rows of a news list, rebuilt from its data source on each change: news and topic items,
 * jokes, date dividers, the footer, and one plain text row for the other cards.
 */
public class NewsListAdapter extends BaseAdapter {

    final NewsListView list;
    final LayoutInflater inflater;
    int mode;

    public NewsListAdapter(NewsListView list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void notifyDataSetChanged() {
        NewsDataSource dataSource = NewsListView.getDataSource(list);
        LinkedList news = dataSource != null ? dataSource.getNewsList() : null;
        // With no data source the list is null. The last argument is true only when there is at
        // least one news item.
        NewsListView.setItems(list, NewsListView.buildListItems(news, list.isStickyDateHeader(),
                news != null && news.size() > 0));
        // The base call comes after the rows are rebuilt, so the redraw reads the new items.
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return NewsListView.getItems(list).size();
    }

    @Override
    public Object getItem(int position) {
        return NewsListView.getItems(list).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 2 share the news layout, 14 is a joke, 9 a date divider and 13 the footer;
        // any other type falls to 4. Every result must stay below getViewTypeCount's 5.
        switch (((ListItem) getItem(position)).type) {
            case 0:
            case 2:
                return 0;
            case 14:
                return 1;
            case 9:
                return 2;
            case 13:
                return 3;
            default:
                return 4;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListItem item = (ListItem) getItem(position);
        switch (getItemViewType(position)) {
            case 0:
                if (view == null) {
                    view = inflater.inflate(R.layout.news_list_item, parent, false);
                }
                NewsListView.bindItem(list, position, view, item, true);
                return view;
            case 1:
                return bindJoke(view, parent, item);
            case 2:
                return bindDivider(view, parent, item);
            case 3:
                // The footer is inflated once, kept on list.loadingText and returned in place of
                // the recycled view. Its text is chosen here only on that first creation.
                if (list.loadingText == null) {
                    list.loadingText = (TextView) inflater.inflate(R.layout.news_list_footer, parent, false);
                    list.loadingText.setText(NewsListView.getDataSource(list).isAllLoaded()
                            ? R.string.list_load_finished : R.string.list_loading);
                }
                return list.loadingText;
            default:
                if (view == null) {
                    view = inflater.inflate(R.layout.news_list_simple_item, parent, false);
                }
                ((TextView) view).setText(textOf(item));
                // The tag carries the ListItem, which NewsItemClickListener reads to decide what
                // to open.
                view.setTag(item);
                return view;
        }
    }

    private View bindJoke(View view, ViewGroup parent, ListItem item) {
        if (view == null) {
            view = inflater.inflate(R.layout.news_list_joke_item, parent, false);
            // Listeners are attached only when a view is inflated. They stay correct after
            // recycling because each bind sets the current joke as the button's tag.
            view.findViewById(R.id.txtLikeCount).setOnClickListener(list.jokeLikeClickListener);
            view.findViewById(R.id.txtCommentCount).setOnClickListener(list.secondaryClickListener);
            view.findViewById(R.id.btnShare).setOnClickListener(list.secondaryClickListener);
        }
        NewsItem joke = (NewsItem) item.data;
        ((TextView) view.findViewById(R.id.news_title)).setText(joke.title);
        TextView like = (TextView) view.findViewById(R.id.txtLikeCount);
        like.setText(String.valueOf(joke.likeCount));
        NewsListView.setJokeLikeIconOf(list, like, joke.liked);
        ((TextView) view.findViewById(R.id.txtCommentCount)).setText(String.valueOf(joke.commentCount));
        like.setTag(joke);
        view.findViewById(R.id.txtCommentCount).setTag(joke);
        view.findViewById(R.id.btnShare).setTag(joke);
        view.setTag(item);
        return view;
    }

    private View bindDivider(View view, ViewGroup parent, ListItem item) {
        if (view == null) {
            // The day or night layout is picked at inflation only; a recycled divider keeps the
            // layout it was made with.
            view = inflater.inflate(list.nightMode ? R.layout.news_item_date_divider_night
                    : R.layout.news_item_date_divider, parent, false);
            DateDividerViewHolder holder = new DateDividerViewHolder();
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.dateText = (TextView) view.findViewById(R.id.dateText);
            // The holder goes under the dateDivider key so that the plain tag set to the ListItem
            // below does not overwrite it.
            view.setTag(R.id.dateDivider, holder);
        }
        DateDividerViewHolder holder = (DateDividerViewHolder) view.getTag(R.id.dateDivider);
        holder.date.setText(item.dateText);
        holder.dateText.setText(item.dateLabel);
        view.setTag(item);
        return view;
    }

    /** The text of a card, "more", keyword or ad row. */
    private static String textOf(ListItem item) {
        Object data = item.data;
        if (data instanceof SubItem) {
            SubItem sub = (SubItem) data;
            // An empty or null sub title falls back to the sub item's name.
            return TextUtils.isEmpty(sub.title) ? sub.name : sub.title;
        } else if (data instanceof CardItem) {
            return ((CardItem) data).title;
        } else if (data instanceof NewsItem) {
            // A row holding a NewsItem shows the row title, a space, then the news title. Example:
            // "Ad" and "Shoes" give "Ad Shoes".
            return item.title + " " + ((NewsItem) data).title;
        } else if (data instanceof LinkedList) {
            StringBuilder text = new StringBuilder();
            // Keyword names are joined with spaces and the trailing space is trimmed. Example: [a,
            // b] gives "a b".
            for (Object keyword : (LinkedList) data) {
                text.append(((KeywordItem) keyword).name).append(' ');
            }
            return text.toString().trim();
        }
        return item.title;
    }
}
