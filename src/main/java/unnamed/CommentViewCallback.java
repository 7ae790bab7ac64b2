package unnamed;

/** Implemented by a comment screen: hears the end of the login that writing a comment needs. */
public interface CommentViewCallback {

    /** 0 = logged in. */
    void onLoginResult(int result);
}
