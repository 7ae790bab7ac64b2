package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellatro.beauty.R;

import stub.ads.AdTracker;

/** Ad cards: fetching their APKs with the download manager, and reporting their use to the ad service. */
public class AdHelper {

    /** The last part of the url's path, without ".apk". */
    public static String fileNameFromUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            name = "download";
        }
        return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }

    public static void downloadApk(Context context, CardData card, String name, String file) {
        enqueue(context, card, name, file, DownloadManager.Request.VISIBILITY_VISIBLE);
    }

    /** Downloads with a toast that names the APK; notifyCompleted keeps the notice after the end. */
    public static void downloadApkWithNotice(Context context, CardData card, String title, String file,
                                             boolean notifyCompleted) {
        Toast.makeText(context, context.getString(R.string.apk_download_started, title), Toast.LENGTH_SHORT).show();
        enqueue(context, card, title, file, notifyCompleted
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_VISIBLE);
    }

    public static void startCardDownload(Context context, CardData card) {
        downloadApkWithNotice(context, card, card.title, card.title + ".apk", false);
    }

    public static void reportAction(CardData card, String action) {
        AdTracker.report(card.adId, action, null, System.currentTimeMillis());
    }

    public static void reportClick(CardData card, long time, String url) {
        AdTracker.report(card.adId, "click_url", url, time);
    }

    private static void enqueue(Context context, CardData card, String title, String file, int visibility) {
        String url = TextUtils.isEmpty(card.downloadUrl) ? card.url : card.downloadUrl;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(visibility);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, file);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
