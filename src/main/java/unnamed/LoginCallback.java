package unnamed;

/**
 * Hears how a login task ended: 0 signed in, -2 cancelled by the user, any other value failed.
 */
public interface LoginCallback {

  /**
   * Check for -2 before treating a nonzero result as an error.
   */
  void onLoginFinished(int result);
}
