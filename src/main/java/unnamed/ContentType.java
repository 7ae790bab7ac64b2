package unnamed;

/** What an article is, read from its display type: 10 is a joke (row type 14 of the feed), anything else a news article. */
public enum ContentType {
    News, Joke;

    public static ContentType of(int contentType) {
        // Every value but 10 gives News, so unknown types read as articles.
        return contentType == 10 ? Joke : News;
    }
}
