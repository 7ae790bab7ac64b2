/*
 * Requests one page of a news list from news/list and turns the answer into NewsItems in answer
 * order. parseNews reads one document, including its images, its liked state from LikeStore and an
 * optional card. parseCard builds the card by its type string and calls parseNews back for topic
 * items, so topics nest documents. setParams keeps the offset so the caller can tell a first page
 * from a later one, and hasMore reports the answer's more flag.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/** Fetches one page of a news list: the news items with their cards, newest first. */
public class NewsListRequest extends ApiRequest {

    private final LinkedList<NewsItem> newsList = new LinkedList<NewsItem>();
    private int offset;
    private boolean more;

    public NewsListRequest(RequestCallback listener) {
        super(listener);
        apiPath = "news/list";
    }

    public void setParams(int sourceType, Bundle list, int offset, int count) {
        // NewsDataSource.onResponse reads this back: offset 0 replaces or prepends the list, and a
        // larger offset appends the page.
        this.offset = offset;
        params.put("source_type", String.valueOf(sourceType));
        // The Bundle must carry the list's channelid and keywords; a missing key gives a null
        // value.
        params.put("channel_id", list.getString("channelid"));
        params.put("keywords", list.getString("keywords"));
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
    }

    public LinkedList<NewsItem> getNewsList() {
        return newsList;
    }

    public int getOffset() {
        return offset;
    }

    public boolean hasMore() {
        return more;
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        // A missing "more" reads as false, so the caller treats the list as fully loaded.
        more = json.optBoolean("more");
        // getJSONArray throws when "result" is missing or not an array, which ends the parse with
        // no items added.
        JSONArray items = json.getJSONArray("result");
        for (int i = 0; i < items.length(); i++) {
            newsList.add(parseNews(items.getJSONObject(i)));
        }
    }

    static NewsItem parseNews(JSONObject o) throws Exception {
        NewsItem news = new NewsItem();
        news.docId = o.optString("docid", null);
        news.title = o.optString("title", null);
        news.content = o.optString("content", null);
        news.url = o.optString("url", null);
        news.source = o.optString("source", null);
        news.date = o.optString("date", null);
        news.itemType = o.optInt("itemtype");
        // dtype defaults to 1 here, while NewsContentRequest.fromJson defaults it to 0.
        news.displayType = o.optInt("dtype", 1);
        news.imageUrl = o.optString("image", null);
        JSONArray images = o.optJSONArray("images");
        if (images != null) {
            news.imageUrls = new java.util.ArrayList<String>();
            for (int i = 0; i < images.length(); i++) {
                news.imageUrls.add(images.getString(i));
            }
        }
        news.likeCount = o.optInt("like");
        // The liked state comes from LikeStore by docid, not from the answer.
        news.liked = LikeStore.isLiked(news.docId);
        news.commentCount = o.optInt("comment");
        news.flag = o.optInt("flag");
        news.alsoLike = o.optString("alsolike", null);
        news.sourceId = o.optString("sourceid", null);
        news.logMeta = o.optString("meta", null);
        JSONObject card = o.optJSONObject("card");
        if (card != null) {
            news.card = parseCard(card);
        }
        return news;
    }

    private static BaseCard parseCard(JSONObject o) throws Exception {
        // A card without "type" makes getString throw. The exception passes up through parseNews
        // and fails the whole page.
        String type = o.getString("type");
        JSONArray items = o.optJSONArray("items");
        BaseCard card;
        if ("topic".equals(type)) {
            TopicCard topic = new TopicCard();
            for (int i = 0; items != null && i < items.length(); i++) {
                // Topic items are full documents parsed by parseNews, so each of them may carry
                // its own card.
                topic.getItems().add(parseNews(items.getJSONObject(i)));
            }
            topic.moreName = o.optString("more_name", null);
            topic.moreId = o.optString("more_id", null);
            topic.moreTitle = o.optString("more_title", null);
            card = topic;
        } else if ("expandable".equals(type)) {
            ExpandableCard expandable = new ExpandableCard();
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject s = items.getJSONObject(i);
                SubItem sub = new SubItem();
                sub.id = s.optString("id", null);
                sub.name = s.optString("name", null);
                sub.title = s.optString("title", null);
                expandable.getItems().add(sub);
            }
            expandable.hasMore = o.optBoolean("has_more");
            expandable.moreLabel = o.optString("more_label", null);
            card = expandable;
        } else if ("cardlist".equals(type)) {
            CardList list = new CardList();
            for (int i = 0; items != null && i < items.length(); i++) {
                CardItem item = new CardItem();
                item.title = items.getJSONObject(i).optString("title", null);
                item.url = items.getJSONObject(i).optString("url", null);
                list.getItems().add(item);
            }
            list.moreName = o.optString("more_name", null);
            card = list;
        } else if ("ad".equals(type)) {
            AdItem ad = new AdItem();
            ad.adType = o.optInt("adtype");
            ad.url = o.optString("url", null);
            card = ad;
        } else {
            WidgetItem widget = new WidgetItem();
            JSONArray keywords = o.optJSONArray("keywords");
            for (int i = 0; keywords != null && i < keywords.length(); i++) {
                widget.getKeywords().add(new KeywordItem(keywords.getString(i)));
            }
            card = widget;
        }
        // Title and colours are set after the branches, so every card kind gets them.
        card.title = o.optString("title", null);
        card.titleColor = o.optString("titlecolor", null);
        card.accentColor = o.optString("accent", null);
        return card;
    }
}
