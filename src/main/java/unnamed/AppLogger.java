/*
 * Routes log calls to android.util.Log: log, logInfo and logNotice write at info level, logDebug
 * at debug, logWarn at warning.
 */
package unnamed;

import android.util.Log;

/** The app's log. */
public class AppLogger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logNotice(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
