package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

/** Ad cards: their APK downloads and their click reports. */
public class AdHelper {

	/** The last path segment of the url without its ".apk" ending. */
	public static String fileNameFromUrl(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		if (TextUtils.isEmpty(name))
			return "download";
		return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
	}

	public static void downloadApkWithNotice(Context context, CardData card, String title, String fileName, boolean notice) {
		ApkDownloader.download(context, card.downloadUrl, title, fileName, null);
		if (notice)
			ToastUtil.showText(context.getString(R.string.apk_download_notice, title), false);
	}

	public static void reportClick(CardData card, long startTime, String url) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("stay", System.currentTimeMillis() - startTime);
		Analytics.logEvent(HipuApplication.getInstance(), "adClick", "webView", values);
	}
}
