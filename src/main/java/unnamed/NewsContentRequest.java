/*
 * Requests one document with its full text from news/get and keeps the answer's first document as
 * a NewsItem. setParams must run before the request. An empty documents array leaves getNews
 * returning null.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches a document with its text and counts (news/get). */
public class NewsContentRequest extends ApiRequest {

    protected NewsItem news;

    public NewsContentRequest(RequestCallback listener) {
        super(listener);
        apiPath = "news/get";
    }

    public void setParams(String docId) {
        params.put("docids", docId);
        // The value "1" for content asks for the document's text as well.
        params.put("content", "1");
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        JSONArray docs = json.getJSONArray("documents");
        if (docs.length() > 0) {
            news = fromJson(docs.getJSONObject(0));
        }
    }

    public NewsItem getNews() {
        return news;
    }

    static NewsItem fromJson(JSONObject doc) {
        NewsItem news = new NewsItem();
        news.docId = doc.optString("docid", null);
        news.title = doc.optString("title", null);
        news.content = doc.optString("content", null);
        news.url = doc.optString("url", null);
        news.source = doc.optString("source", null);
        news.date = doc.optString("date", null);
        // A missing dtype gives display type 0 here. NewsListRequest.parseNews defaults it to 1
        // instead.
        news.displayType = doc.optInt("dtype", 0);
        news.likeCount = doc.optInt("like", 0);
        news.commentCount = doc.optInt("comment", 0);
        return news;
    }
}
