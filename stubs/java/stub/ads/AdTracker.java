package stub.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network's service, which can't be had here: it hands out the splash ad
 * ({@link #splashAd}, JSON; set it to change the ad) and records each report (ad id, action, url,
 * time) that the app sends it, so that they can be read back.
 */
public class AdTracker {

    public static String splashAd = "{\"adid\":7,\"adtype\":0,\"title\":\"Spring sale\","
            + "\"url\":\"http://ads.example/sale\"}";

    private static final List<String> reports = new ArrayList<String>();

    public static synchronized void report(long adId, String action, String url, long time) {
        reports.add(adId + " " + action + (url != null ? " " + url : ""));
    }

    public static synchronized List<String> getReports() {
        return new ArrayList<String>(reports);
    }
}
