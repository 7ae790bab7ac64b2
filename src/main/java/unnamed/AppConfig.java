package unnamed;

/** Build-time switches of the app. */
public class AppConfig {

    /** Sync the user's data right after a login. */
    public static boolean syncOnLogin = true;

    /** Ignore a second ad download click within 2 s. */
    public static boolean limitDownloadClicks = true;
}
