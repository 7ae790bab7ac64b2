package stub.analytics;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the outside analytics service, which can't be had here: it writes each event to
 * the log.
 */
public class AnalyticsAgent {

    public static void onEvent(String name, Object... params) {
        Log.i("AnalyticsAgent", name + " " + Arrays.toString(params));
    }
}
