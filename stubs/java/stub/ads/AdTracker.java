package stub.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network's service, which can't be had here: it hands out the splash ad
 * ({@link #splashAd}, JSON; set it to change the ad) and records each report (ad id, action, url)
 * that the app sends it in {@link #reports}.
 */
public class AdTracker {

    public static String splashAd = "{\"adid\":7,\"adtype\":0,\"title\":\"Spring sale\","
            + "\"url\":\"http://ads.example/sale\"}";

    public static final List<String> reports = new ArrayList<String>();

    public static synchronized void report(long adId, String action, String url, long time) {
        reports.add(adId + " " + action + (url != null ? " " + url : ""));
    }
}
