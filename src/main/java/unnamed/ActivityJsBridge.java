/*
 * Exposes four JavaScript-callable actions to a page hosted by HuoDongActivity: downloading an
 * APK, opening a channel, opening a document in NewsActivity, and opening a URL in
 * HipuWebViewActivity. It also exposes a logging hook. Each action method first performs its
 * action through the held activity. It then records a clickActivity event on activityPage, tagged
 * with the action type and the page's activityId. The activity reference is the only state and is
 * fixed at construction.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.settings.HuoDongActivity;

/**
 * WebView之间相互调用的JsBridge
 *
 */
public class ActivityJsBridge {

  /**
   * Host activity that serves as the Context for downloads, intents and analytics, and as the
   * target of openChannel; it is final, so it never changes after construction.
   */
  final HuoDongActivity activity;

  private ActivityJsBridge(HuoDongActivity activity) {
    this.activity = activity;
  }

  public ActivityJsBridge(HuoDongActivity activity, HuoDongActivityAccess access) {
    this(activity);
  }

  /**
   * Lets page scripts write to logcat at warning level under the tag "js log", with the message
   * prefixed by "web log:".
   */
  @JavascriptInterface
  public void printLog(String msg) {
    Log.w("js log", "web log:" + msg);
  }

  /**
   * js接口：下载apk
   * @param url
   * @param name
   * @param activityId
   */
  @JavascriptInterface
  public void apk(String url, String name, String activityId) {
    // An empty or null url ends the call before any download or analytics event, so rejected calls
    // are not counted.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // The file name passed to the downloader is the url's last path segment: a url ending in
    // /files/app.apk yields app.apk, and a url with no path yields null. name and activityId are
    // passed through unchanged.
    ApkDownloader.download(activity, url, name, Uri.parse(url).getLastPathSegment(), activityId);

    //收集用户点击行为
    ContentValues extraData = new ContentValues();
    extraData.put("type", "apk");
    extraData.put("activityId", activityId);
    Analytics.logEvent(activity, "clickActivity", "activityPage", extraData);
  }

  /**
   * js接口：显示recommendchannel
   * @param channelId
   * @param channelName
   * @param activityId
   */
  @JavascriptInterface
  public void channel(String channelId, String channelName, String activityId) {
    Log.v(HuoDongActivity.getLogTag(), "show recommend Channel: \nchannelId=" + channelId + "  channelname="
        + channelName);
    // Delegates to the host activity, which also receives the activityId.
    activity.openChannel(channelId, channelName, activityId);

    //收集用户点击行为
    ContentValues extraData = new ContentValues();
    extraData.put("type", "channel");
    extraData.put("activityId", activityId);
    Analytics.logEvent(activity, "clickActivity", "activityPage", extraData);
  }

  /**
   * js接口：显示doc
   * @param docid
   * @param activityId
   */
  @JavascriptInterface
  public void doc(String docid, String activityId) {
    Log.v(HuoDongActivity.getLogTag(), "show houdong doc:" + docid);
    Intent intent = new Intent(activity, NewsActivity.class);
    // This launch passes source_type 6, while OpenNewsCallback passes 9 for its launches.
    intent.putExtra("source_type", 6);
    intent.putExtra("docid", docid);
    // The global pendingListLoader is cleared before startActivity, so no loader left from an
    // earlier list is in place when NewsActivity starts.
    AppState.getInstance().pendingListLoader = null;
    activity.startActivity(intent);

    //收集用户点击行为
    ContentValues extraData = new ContentValues();
    extraData.put("type", "doc");
    extraData.put("activityId", activityId);
    Analytics.logEvent(activity, "clickActivity", "activityPage", extraData);
  }

  /**
   * js接口：显示指定链接的页面
   * @param url
   * @param activityId
   */
  @JavascriptInterface
  public void link(String url, String activityId) {
    Log.v(HuoDongActivity.getLogTag(), "show source linkage:" + url);
    // Logging happens before the empty check, so an empty url is still logged but opens nothing
    // and records no event.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new Intent(activity, HipuWebViewActivity.class);
    intent.putExtra("url", url);
    activity.startActivity(intent);

    //收集用户点击行为
    ContentValues extraData = new ContentValues();
    extraData.put("type", "link");
    extraData.put("activityId", activityId);
    Analytics.logEvent(activity, "clickActivity", "activityPage", extraData);
  }
}
