package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Fetches a page of the account's favourites changed since a time (oldest first); a removed one
 * comes with its removed tag. The answer's time is where the next page starts.
 */
public class NewsFetcher extends ApiRequest {

    private final LinkedList<NewsItem> newsList = new LinkedList<NewsItem>();
    private long lastTimeStamp;

    public NewsFetcher(RequestCallback listener) {
        super(listener);
        apiPath = "favorite/sync";
    }

    public void setRequestParams(long lastTime, int count, String kind, boolean withContent, int type) {
        // Holds the requested time until the answer arrives, then the server's time replaces it.
        lastTimeStamp = lastTime;
        params.put("last_time", String.valueOf(lastTime));
        params.put("count", String.valueOf(count));
        params.put("kind", kind);
        // Sent as "true" or "false".
        params.put("content", String.valueOf(withContent));
        params.put("type", String.valueOf(type));
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public LinkedList<NewsItem> getNewsList() {
        return newsList;
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        // last_time is required; without it the parse fails. Its value is where the next page
        // starts.
        lastTimeStamp = json.getLong("last_time");
        JSONArray items = json.getJSONArray("result");
        for (int i = 0; i < items.length(); i++) {
            NewsItem news = NewsListRequest.parseNews(items.getJSONObject(i));
            news.removedTag = items.getJSONObject(i).optString("removed", null);
            // Every synced document is a favourite, so each is marked liked, removed ones
            // included.
            news.liked = true;
            newsList.add(news);
        }
    }
}
