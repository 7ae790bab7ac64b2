package stub.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the outside analytics service, which can't be had here: it writes each event to
 * the log and keeps it in {@link #events}.
 */
public class AnalyticsAgent {

    public static final List<String> events = new ArrayList<String>();

    public static synchronized void onEvent(String name, Object... params) {
        String line = name + " " + Arrays.toString(params);
        events.add(line);
        Log.i("AnalyticsAgent", line);
    }
}
