package unnamed;

/**
 * Sets a new password for a phone number with the SMS code that the server sent to it.
 */
public class ResetPasswordRequest extends ApiRequest {

  public ResetPasswordRequest(RequestCallback listener, String phone, String code, String password) {
    super(listener);
    apiPath = "user/reset-password";
    post = true;
    // Sent as POST; the server's parameter "mobile" carries the phone number.
    params.put("mobile", phone);
    params.put("code", code);
    params.put("password", password);
  }
}
