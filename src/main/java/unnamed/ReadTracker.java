package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The documents of this run: those fetched ahead or changed in the reader (kept by doc id), and
 * those read, which ReadReporter sends to the server.
 */
public class ReadTracker {

    /**
     * Lives for the process only and is never written to disk. Entries leave only through
     * clearNews.
     */
    private static final Map<String, NewsItem> cache = new HashMap<String, NewsItem>();
    /**
     * Each doc id appears once, in the order it was first read.
     */
    private static final List<String> reads = new ArrayList<String>();

    public static synchronized void saveNews(NewsItem news) {
        // Items without a doc id are dropped; a later save of the same id replaces the earlier
        // item.
        if (news != null && news.docId != null) {
            cache.put(news.docId, news);
        }
    }

    public static synchronized NewsItem loadNews(String docId) {
        return cache.get(docId);
    }

    /** The kept copy when it has the document's text, else null. */
    public static synchronized NewsItem loadNewsContent(String docId) {
        NewsItem news = cache.get(docId);
        // An entry saved without text counts as absent here, though loadNews still returns it.
        return news != null && news.content != null ? news : null;
    }

    public static synchronized void clearNews(String docId) {
        cache.remove(docId);
    }

    public static synchronized void record(NewsItem news) {
        // Ids already recorded are skipped, so a reopened article is reported once per report.
        if (news != null && news.docId != null && !reads.contains(news.docId)) {
            reads.add(news.docId);
        }
    }

    /** The documents read since the last call. */
    static synchronized List<String> takeReads() {
        // Copied before clearing, so the caller owns the returned list.
        List<String> out = new ArrayList<String>(reads);
        reads.clear();
        return out;
    }
}
