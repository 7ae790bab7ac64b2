package unnamed;

/**
 * Asks whether a user name is free before registering it: error code 30 means it is taken.
 */
public class CheckRegisterRequest extends RegisterRequest {

  public CheckRegisterRequest(RequestCallback listener) {
    super(listener);
    apiPath = "user/check";
  }

  @Override
  protected void parseResult(org.json.JSONObject json) {
  }
}
