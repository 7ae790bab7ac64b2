package unnamed;

/**
 * Ends the session of the signed-in user at the server.
 */
public class LogoutRequest extends ApiRequest {

  public LogoutRequest(RequestCallback listener) {
    super(listener);
    apiPath = "user/logout";
    // The logout is sent as a POST to user/logout and takes no parameters.
    post = true;
  }
}
