package unnamed;

/**
 * The signed-in user. Type 0 is a guest (an account the server made for this device, user name
 * starting with "HG_"); any other type was signed in by the user.
 */
public class Account {

    /**
     * -1 means no user id; getAccount() leaves it so when none is stored.
     */
    public int userId = -1;
    public int type;
    public String userName;
    public String nickName;
    public String profileImageUrl;

    public boolean isGuest() {
        return type == 0;
    }

    public boolean canWebLogin() {
        return type != 0;
    }

    /** Stores this account as the current one. */
    public void save() {
        AccountManager.getInstance().setAccount(this);
    }

    /** Marks the data cached for the previous user as stale, after another user signed in. */
    public static void clearCache() {
        AccountManager.getInstance().setCacheValid(false);
    }

    /** Drops the current account (which keeps no user id) and its session. */
    public static void clear() {
        // The id is reset on the instance itself, so anyone still holding this object stops seeing
        // the old id.
        AccountManager.getInstance().getAccount().userId = -1;
        AccountManager.getInstance().setAccount(null);
        AccountManager.getInstance().setCookie(null);
    }
}
