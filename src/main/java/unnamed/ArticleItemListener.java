package unnamed;

/** A stored article's row actions: open it (at its comments) and share it. */
public interface ArticleItemListener {
    /**
     * position is the item's row in the list it was picked from.
     */
    void onOpen(ArticleItem item, int position);

    void onShare(ArticleItem item);
}
