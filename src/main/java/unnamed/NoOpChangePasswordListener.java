package unnamed;

/**
 * Stands for "no host": PasswordResetFragment holds it while detached.
 */
class NoOpChangePasswordListener implements OnChangePasswordListener {

  /**
   * Ignores the call, so input submitted while detached goes nowhere.
   */
  public void onChangePassword(String phone, String code, String password) {
  }
}
