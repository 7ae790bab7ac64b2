package unnamed;

import com.wellatro.beauty.HipuApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline download's calls, made on the calling (background) thread: a channel's article
 * list and the articles themselves (kept in the offline folder, one file per document), whose
 * images are listed for download.
 */
public class CacheUtil {

    /** The channel's article list; null when the call fails. */
    public static List<ArticleItem> fetchArticleList(String channelId) {
        // Filled by parseResult during executeNow, which runs on this thread before the return.
        final List<ArticleItem> items = new ArrayList<ArticleItem>();
        ApiRequest request = new ApiRequest(null) {
            @Override
            protected void parseResult(JSONObject json) throws Exception {
                JSONArray docs = json.getJSONArray("documents");
                for (int i = 0; i < docs.length(); i++) {
                    ArticleItem item = new ArticleItem();
                    // getString throws on a document without docid; optString leaves a missing
                    // title null.
                    item.docId = docs.getJSONObject(i).getString("docid");
                    item.title = docs.getJSONObject(i).optString("title", null);
                    items.add(item);
                }
            }
        };
        request.apiPath = "offline/list";
        request.params.put("channel_id", channelId);
        request.executeNow();
        // Items already parsed are dropped when either the status or the result is not a success.
        return succeeded(request) ? items : null;
    }

    /** Fetches the articles and keeps each one in the offline folder; null when the call fails. */
    public static List<ArticleItem> fetchArticles(List<ArticleItem> items) {
        StringBuilder ids = new StringBuilder();
        for (ArticleItem item : items) {
            // Comma-joined ids: a, b, c gives "a,b,c"; an empty list sends an empty string.
            ids.append(ids.length() > 0 ? "," : "").append(item.docId);
        }
        ApiRequest request = new ApiRequest(null) {
            @Override
            protected void parseResult(JSONObject json) throws Exception {
                JSONArray docs = json.getJSONArray("documents");
                for (int i = 0; i < docs.length(); i++) {
                    JSONObject doc = docs.getJSONObject(i);
                    // Each document is written whole as UTF-8 JSON under its docid, replacing any
                    // earlier copy.
                    Files.write(getDocFile(doc.getString("docid")).toPath(),
                            doc.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        };
        request.apiPath = "offline/articles";
        request.params.put("docids", ids.toString());
        request.executeNow();
        // Returns the input list itself, not what the server sent back.
        return succeeded(request) ? items : null;
    }

    /** The images of a kept article that are not in the image cache yet. */
    public static List<String> getImageUrls(ArticleItem item, CacheScanner scanner, String channelId) {
        List<String> urls = new ArrayList<String>();
        try {
            JSONObject doc = new JSONObject(new String(Files.readAllBytes(getDocFile(item.docId).toPath()),
                    StandardCharsets.UTF_8));
            JSONArray images = doc.optJSONArray("images");
            // An article with no images array gives an empty list, not null.
            for (int i = 0; images != null && i < images.length(); i++) {
                if (!scanner.isCached(images.getString(i)))
                    urls.add(images.getString(i));
            }
        } catch (Exception e) {
            // A missing or unparsable offline copy is logged and gives null, unlike an empty list.
            AppLogger.logWarn("CacheUtil", channelId + "/" + item.docId + ": " + e);
            return null;
        }
        return urls;
    }

    /** The offline copy of a document. */
    public static File getDocFile(String docId) {
        File dir = new File(HipuApplication.getInstance().getCacheDir(), "offline");
        // Runs on each call so the folder exists before a write; the result is not checked.
        dir.mkdirs();
        return new File(dir, docId);
    }

    private static boolean succeeded(ApiRequest request) {
        // Both the transport status and the server's own result must succeed.
        return request.getStatus().isSuccess() && request.getResult().isSuccess();
    }
}
