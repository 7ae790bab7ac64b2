package unnamed;

/**
 * Registers a user name (an e-mail address or a phone number) with a password. The server signs
 * the new user in, who becomes the current account.
 */
public class RegisterRequest extends LoginRequest {

  /**
   * Only the endpoint differs from LoginRequest.
   */
  public RegisterRequest(RequestCallback listener) {
    super(listener);
    apiPath = "user/register";
  }
}
