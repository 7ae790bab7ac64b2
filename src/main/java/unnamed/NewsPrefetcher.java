/*
 * prefetch() puts the doc ids and two 0/1 flags into the request parameters, parseResult() turns
 * each entry of "documents" into a NewsItem in fetched, and onFinished() then stores each of them
 * in ReadTracker under its doc id.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches documents ahead of reading (a pushed article) and keeps them in ReadTracker, where the
 * reader looks first.
 */
public class NewsPrefetcher extends ApiRequest {

    private final List<NewsItem> fetched = new ArrayList<NewsItem>();

    public NewsPrefetcher(RequestCallback listener) {
        super(listener);
        apiPath = "news/get";
    }

    /**
     * Call this before the request goes out, because it only fills params; the ids are joined with
     * commas, so {"a","b"} is sent as "a,b".
     */
    public void prefetch(String[] docIds, boolean withContent, boolean fromPush) {
        params.put("docids", android.text.TextUtils.join(",", docIds));
        params.put("content", withContent ? "1" : "0");
        params.put("push", fromPush ? "1" : "0");
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        JSONArray docs = json.getJSONArray("documents");
        for (int i = 0; i < docs.length(); i++) {
            fetched.add(NewsContentRequest.fromJson(docs.getJSONObject(i)));
        }
    }

    @Override
    protected void onFinished() {
        // Items are saved only here, after parsing, so a request that fails to parse saves those
        // items it parsed before the failure.
        for (NewsItem news : fetched) {
            ReadTracker.saveNews(news);
        }
    }
}
