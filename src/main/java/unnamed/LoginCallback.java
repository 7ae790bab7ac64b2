package unnamed;

/** Hears the end of a login: 0 = signed in, any other value = not. */
public interface LoginCallback {

    void onLoginFinished(int result);
}
