package unnamed;

/** Waits in AccountManager.newsOpenCallbacks to open an article once the account is ready. */
public interface NewsOpenCallback {
    /**
     * code is the account step's result; loggedIn tells whether a user is signed in.
     */
    void onResult(int code, boolean loggedIn, int from);
}
