/*
 * Posts a user name and password to user/login. parseResult turns the answer's "user" object into
 * an Account, and onFinished then makes it the current account and saves it.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Signs in at the server. A successful answer carries the user, who becomes the current account.
 */
public class LoginRequest extends ApiRequest {

  Account account;

  public LoginRequest(RequestCallback listener) {
    super(listener);
    apiPath = "user/login";
    post = true;
  }

  public LoginRequest setCredentials(String userName, String password) {
    params.put("username", userName);
    params.put("password", password);
    return this;
  }

  @Override
  protected void parseResult(JSONObject json) throws Exception {
    account = readAccount(json.getJSONObject("user"));
  }

  @Override
  protected void onFinished() {
    // account is assigned only when parseResult completes, so when the answer has no "user" object
    // the current account is left unchanged.
    if (account != null) {
      AccountManager.getInstance().setAccount(account);
      account.save();
    }
  }

  /**
   * Missing numbers read as 0 and missing strings as null.
   */
  static Account readAccount(JSONObject user) {
    Account account = new Account();
    account.userId = user.optInt("userId");
    account.type = user.optInt("type");
    account.userName = user.optString("userName", null);
    account.nickName = user.optString("nickname", null);
    account.profileImageUrl = user.optString("profileImage", null);
    return account;
  }
}
