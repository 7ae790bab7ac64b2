package com.wellatro.beauty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import stub.push.PushSdk;
import unnamed.AccountManager;
import unnamed.PreferenceStore;

/**
 * The application: holds the app-wide state that the screens and widgets read.
 */
public class HipuApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance() must not be called before the application is
     * created.
     */
    private static HipuApplication instance;

    /** Night theme on or off. */
    public boolean nightMode = false;

    /** Text size step of the reader: 0 small, 1 normal, 2 large, 3 extra large. */
    public int fontSize = 1;

    /** 0 loads no images in lists. */
    public int imageMode = 1;

    public boolean useThreeColumns;
    public boolean swipeNavigationEnabled = true;
    public boolean swipeBackTipShown;
    /** Set after a login or account change: the lists reload their data. */
    public boolean needRefresh;
    public boolean channelsChanged;
    public boolean hasDownloading;
    public boolean hasFailed;
    public boolean newsOpened;
    public int lastNotifyId;
    /** The document marked (disliked) on the reader, for the list to act on when shown again. */
    public String lastDocId;
    /** The id of the current reading session, sent with its reports. */
    public String uuid;

    public static HipuApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Read once at start from the preference store; later changes to the field are not written
        // back here.
        swipeBackTipShown = PreferenceStore.getBoolean("tip_swipeback", false);
    }

    /** Hands an app event on; events are written to the log. */
    public void post(Object event) {
        Log.d("HipuApplication", "event " + event);
    }

    /**
     * Lets the window draw under a translucent status bar where the system can (API 19+);
     * true when it did, so that the caller paints the window background.
     */
    public static boolean prepareWindow(Activity activity, boolean light) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19. Below that the window is left unchanged and
        // false tells the caller to paint nothing.
        if (Build.VERSION.SDK_INT < 19) {
            return false;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return true;
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullScreen(Activity activity, boolean defValue) {
        // With no activity there are no flags to read, so the caller's default is used.
        if (activity == null) {
            return defValue;
        }
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Makes sure there is a current account to read. */
    public static void initializeUser(Activity activity) {
        AccountManager.getInstance().getAccount();
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public int getStatusBarHeight() {
        // The platform's own dimension. getIdentifier gives 0 when it is missing, and then the
        // height is 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void registerUuid(String uuid) {
        this.uuid = uuid;
    }

    public void markNewsOpened() {
        newsOpened = true;
    }

    public boolean useCompactImages() {
        // Only mode 2 counts as compact; modes 0 and 1 do not.
        return imageMode == 2;
    }

    public void onUserLogin() {
        needRefresh = true;
    }

    /** Re-reads the signed-in account from its store. */
    public void updateLoginState() {
        AccountManager.getInstance().getAccount();
    }

    public void refreshUserData() {
        needRefresh = true;
    }

    public void reloadChannels() {
        channelsChanged = true;
    }

    /** A channel or group was added to or dropped from the subscriptions: the next sync sends them. */
    public void updateSubscription(String channelId) {
        channelsChanged = true;
        // Two flags are set: the app's flag for the screens and the account's flag for the sync.
        AccountManager.getInstance().channelsDirty = true;
    }

    /** Binds the push client again, e.g. for another account. */
    public void restartPush() {
        // The alias is the account's userId as a decimal string, the same form bindAccount uses in
        // GetuiPushReceiver.
        PushSdk.bindAlias(String.valueOf(AccountManager.getInstance().getAccount().userId));
    }
}
