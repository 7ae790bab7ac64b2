package unnamed;

/**
 * The one account store: the current {@link Account} and its session cookie, kept in
 * {@link PreferenceStore} so that they outlive the process.
 */
public class AccountManager {

    private static AccountManager instance;

    private Account account;

    public boolean hasNewPush;

    public boolean channelsDirty;
    /** The channels of the onboarding guide, once loaded. */
    public java.util.LinkedList<ChannelInfo> guideChannels;
    private ChannelSubscriptions channelStore;

    private boolean cacheValid = true;
    /** Each waits to open an article and takes itself out when called. */
    public final java.util.List<NewsOpenCallback> newsOpenCallbacks = new java.util.ArrayList<NewsOpenCallback>();

    /**
     * Created on first use; synchronized so that only one instance is ever made.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** The current account; a new guest account without user id when none is stored. */
    public synchronized Account getAccount() {
        // Built on the first call. Without a stored user id it stays a fresh guest (type 0, id
        // -1); a missing type reads as 0.
        if (account == null) {
            account = new Account();
            String userId = PreferenceStore.getString("account_user_id", null);
            if (userId != null) {
                account.userId = Integer.parseInt(userId);
                account.type = Integer.parseInt(PreferenceStore.getString("account_type", "0"));
                account.userName = PreferenceStore.getString("account_user_name", null);
                account.nickName = PreferenceStore.getString("account_nick_name", null);
                account.profileImageUrl = PreferenceStore.getString("account_image", null);
            }
        }
        return account;
    }

    public synchronized void setAccount(Account account) {
        this.account = account;
        if (account == null) {
            // Only the user id is removed. The other keys stay, but getAccount() reads them only
            // when the id is present.
            PreferenceStore.reset("account_user_id");
            return;
        }
        // Every field is stored as a string; getAccount() parses the id and type back.
        PreferenceStore.putString("account_user_id", String.valueOf(account.userId));
        PreferenceStore.putString("account_type", String.valueOf(account.type));
        PreferenceStore.putString("account_user_name", account.userName);
        PreferenceStore.putString("account_nick_name", account.nickName);
        PreferenceStore.putString("account_image", account.profileImageUrl);
    }

    /** The session cookie, e.g. {@code JSESSIONID=abc}, or null before any login. */
    public String getCookie() {
        return PreferenceStore.getString("session_cookie", null);
    }

    public void setCookie(String cookie) {
        PreferenceStore.putString("session_cookie", cookie);
    }

    public String getSessionId() {
        String cookie = getCookie();
        // Strips the cookie name, e.g. JSESSIONID=abc gives abc; a cookie without that name comes
        // back unchanged.
        return cookie == null ? null : cookie.replace("JSESSIONID=", "");
    }


    /** The one store of the subscribed channels and groups. */
    public synchronized ChannelSubscriptions getChannelStore() {
        // Created once, on first use.
        if (channelStore == null) {
            channelStore = new ChannelSubscriptions();
        }
        return channelStore;
    }

    public void setCacheValid(boolean valid) {
        cacheValid = valid;
    }

    /** Opens an article once there is an account to read it with. */
    public void openNews(NewsOpenCallback callback) {
        // The callback is added before it is called, so it can remove itself from the list inside
        // onResult. Any non-guest account is reported as logged in.
        newsOpenCallbacks.add(callback);
        callback.onResult(0, !getAccount().isGuest(), 0);
    }
}
