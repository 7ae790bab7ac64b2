package unnamed;

import org.json.JSONObject;

/**
 * Uploads a new avatar (a PNG, base64) for the signed-in user; the answer gives its address.
 */
public class UpdateAvatarRequest extends ApiRequest {

  public String profileImage;

  public UpdateAvatarRequest(RequestCallback listener, String pngBase64) {
    super(listener);
    apiPath = "user/avatar";
    post = true;
    params.put("image", pngBase64);
  }

  @Override
  protected void parseResult(JSONObject json) throws Exception {
    // Set only when parsing succeeds; a missing user or profileImage throws and leaves it null.
    profileImage = json.getJSONObject("user").getString("profileImage");
  }
}
