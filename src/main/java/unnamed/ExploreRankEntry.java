package unnamed;

/** One row of a ranking: it opens an article, a channel or a link, by {@code type}. */
public class ExploreRankEntry {

    public String type;
    public String target;
    public String title;

    /**
     * The fields are stored as given, nulls included.
     */
    public ExploreRankEntry(String type, String target, String title) {
        this.type = type;
        this.target = target;
        this.title = title;
    }
}
