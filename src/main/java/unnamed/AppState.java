package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * What the screens hand each other while the app runs: the list position to return to, the
 * document being opened, documents disliked in this run.
 */
public class AppState {

    private static AppState instance;

    /** The list index that the list scrolls back to after a dislike; -1 = none. */
    public int dislikedIndex = -1;

    public int lastReadIndex = -1;

    public String pendingDocId;

    /** The list that a reader is opened from, handed over once (the reader swipes through it). */
    public NewsDataSource pendingListLoader;

    /** The rows of that list; released when the reader closes. */
    public java.util.ArrayList pendingNewsList;

    /** A question that came with a like, shown once by the reader. */
    public QuestionItem pendingQuestion;

    /** The documents read in this run, by the list they were opened from. */
    private final Set<String> viewedDocs = new HashSet<String>();

    /** Server time minus local time, in ms, for the time labels. */
    public long timeOffset;

    public LinkedList hashEntries = new LinkedList();

    private final Set<String> dislikedDocs = new HashSet<String>();

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void markDisliked(String docId) {
        dislikedDocs.add(docId);
    }

    public void recordDocView(String docId, String sourceId) {
        // Stored as source/doc, e.g. list 12 and doc abc give 12/abc, so the same doc is kept once
        // for each list.
        viewedDocs.add(sourceId + "/" + docId);
    }

    /** Whether the document was read in this run, from any list (the lists grey its title). */
    public boolean isViewed(String docId) {
        // Matches on the part after the slash, so a view from any list counts; every entry is
        // scanned.
        for (String viewed : viewedDocs) {
            if (viewed.endsWith("/" + docId)) {
                return true;
            }
        }
        return false;
    }

    /** The items that the lists leave out: those disliked in this run. */
    public HiddenItems getHiddenItems() {
        // Each call makes a new object, but it reads the live set, so later dislikes show up in
        // it.
        return new HiddenItems();
    }

    public class HiddenItems {
        public boolean isHidden(String id) {
            return dislikedDocs.contains(id);
        }
    }

}
