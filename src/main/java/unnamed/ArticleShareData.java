package unnamed;

/** A stored article as the share screen takes it. */
public class ArticleShareData extends NewsItem {
    private static final long serialVersionUID = 1L;

    /**
     * Copies only these five fields; the rest stay as NewsItem leaves them.
     */
    public ArticleShareData(ArticleItem item) {
        docId = item.docId;
        title = item.title;
        source = item.source;
        imageUrl = item.imageUrl;
        logMeta = item.impressionMeta;
    }
}
