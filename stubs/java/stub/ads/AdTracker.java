package stub.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network's tracking service, which can't be had here: it records each
 * report (ad id, action, url, time) that the app sends it, so that they can be read back.
 */
public class AdTracker {

    private static final List<String> reports = new ArrayList<String>();

    public static synchronized void report(long adId, String action, String url, long time) {
        reports.add(adId + " " + action + (url != null ? " " + url : ""));
    }

    public static synchronized List<String> getReports() {
        return new ArrayList<String>(reports);
    }
}
