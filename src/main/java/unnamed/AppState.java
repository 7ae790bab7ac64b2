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

}
