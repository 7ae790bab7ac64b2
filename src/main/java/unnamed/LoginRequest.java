package unnamed;

import org.json.JSONObject;

/**
 * Signs a user in with name and password. On success the server's session cookie and the
 * account are stored as the current ones.
 */
public class LoginRequest extends ApiRequest {

    private Account account;

    public LoginRequest(RequestCallback listener) {
        super(listener);
        apiPath = "user/login";
        post = true;
    }

    public void login(String userName, String password) {
        params.put("username", userName);
        params.put("password", password);
    }

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        JSONObject user = json.getJSONObject("user");
        account = new Account();
        account.userId = user.getInt("userid");
        account.type = user.optInt("type", 1);
        account.userName = user.optString("username", null);
        account.nickName = user.optString("nickname", null);
        account.profileImageUrl = user.optString("profile", null);
    }

    @Override
    protected void onFinished() {
        if (account != null) {
            account.save();
        }
    }

    public Account getAccount() {
        return account;
    }
}
