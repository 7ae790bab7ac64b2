/*
 * Reads the profile from the answer's "user" object into two public fields that the caller reads
 * once the request has answered.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Fetches the signed-in user's profile: nickname and avatar address.
 */
public class FetchUserProfileRequest extends ApiRequest {

  public String profileImage;
  public String nickname;

  public FetchUserProfileRequest(RequestCallback listener) {
    super(listener);
    apiPath = "user/profile";
  }

  @Override
  protected void parseResult(JSONObject json) throws Exception {
    JSONObject user = json.getJSONObject("user");
    // A missing key leaves its field null, but a missing "user" object throws instead.
    profileImage = user.optString("profileImage", null);
    nickname = user.optString("nickname", null);
  }
}
