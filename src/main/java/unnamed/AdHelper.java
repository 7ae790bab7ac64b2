package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

import stub.ads.AdTracker;

/** Ad cards: their APK downloads and their click reports. */
public class AdHelper {

	/** The last path segment of the url without its ".apk" ending. */
	public static String fileNameFromUrl(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		if (TextUtils.isEmpty(name))
			return "download";
		return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
	}

	/** Downloads the card's APK (its download url, or else its url) without a toast. */
	public static void downloadApk(Context context, CardData card, String name, String fileName) {
		// Falls back to the card's url when it has no download url.
		ApkDownloader.download(context, TextUtils.isEmpty(card.downloadUrl) ? card.url : card.downloadUrl,
				name, fileName, null);
	}

	/** The card's own download: its APK with a toast that names it. */
	public static void startCardDownload(Context context, CardData card) {
		// The title names both the download and the file: title Game saves Game.apk.
		downloadApkWithNotice(context, card, card.title, card.title + ".apk", true);
	}

	public static void downloadApkWithNotice(Context context, CardData card, String title, String fileName, boolean notice) {
		// Uses only the download url, without the fallback to the card's url.
		ApkDownloader.download(context, card.downloadUrl, title, fileName, null);
		if (notice)
			ToastUtil.showText(context.getString(R.string.apk_download_notice, title), false);
	}

	/** Reports an action on the card ("click") to the ad service. */
	public static void reportAction(CardData card, String action) {
		AdTracker.report(card.adId, action, null, System.currentTimeMillis());
	}

	public static void reportClick(CardData card, long startTime, String url) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		// Time spent on the page in ms, from startTime until now.
		values.put("stay", System.currentTimeMillis() - startTime);
		Analytics.logEvent(HipuApplication.getInstance(), "adClick", "webView", values);
	}
}
