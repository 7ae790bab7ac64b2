package unnamed;

import android.content.Intent;
import android.text.TextUtils;

/** Shares what a web page asked to share, through the system's share chooser (on the UI thread). */
class ShareRunnable implements Runnable {
	final WebShareBridge bridge;
	final String text;
	final String url;
	final String mediaUrl;
	final String summary;

	ShareRunnable(WebShareBridge bridge, String text, String url, String mediaUrl, String summary) {
		this.bridge = bridge;
		this.text = text;
		this.url = url;
		this.mediaUrl = mediaUrl;
		this.summary = summary;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, text);
		// Without a summary, text takes its place: text "Hi" and url "u" give "Hi u". The url is
		// always added.
		intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(summary) ? text + " " + url : summary + " " + url);
		// The chooser lets the user pick the target app each time.
		bridge.activity.startActivity(Intent.createChooser(intent, text));
	}
}
