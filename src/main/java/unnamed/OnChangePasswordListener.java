package unnamed;

/**
 * The host of PasswordResetFragment: sets the new password once the fragment's inputs are valid.
 */
public interface OnChangePasswordListener {

  /**
   * Receives the phone number, the SMS code and the new password.
   */
  void onChangePassword(String phone, String code, String password);
}
