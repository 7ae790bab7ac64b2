package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Downloads an APK with the system download manager, which shows the progress as a notification. */
public class ApkDownloader {

	/** Returns the download id, or -1 when the download could not be queued. */
	public static long download(Context context, String url, String name, String fileName, String activityId) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (manager == null)
			return -1;
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// The notification shows the name, or the file name when no name is given.
		request.setTitle(name != null ? name : fileName);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Saved under fileName in the app's own Downloads folder on external storage.
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
		// activityId is not used.
		return manager.enqueue(request);
	}
}
