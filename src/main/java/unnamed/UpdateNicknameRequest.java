package unnamed;

/**
 * Stores a new nickname for the signed-in user; error code 36 means the server refuses the name.
 */
public class UpdateNicknameRequest extends ApiRequest {

  public UpdateNicknameRequest(RequestCallback listener, String nickname) {
    super(listener);
    apiPath = "user/nickname";
    post = true;
    params.put("nickname", nickname);
  }
}
