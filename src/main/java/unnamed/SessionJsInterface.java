/*
 * Exposes getSid to page JavaScript. It returns the account cookie with a leading JSESSIONID=
 * removed, so "JSESSIONID=abc" gives "abc". A cookie without that prefix is returned whole, and no
 * cookie gives null.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.wellatro.beauty.ui.settings.HuoDongActivity;

public class SessionJsInterface {
	final HuoDongActivity activity;

	@JavascriptInterface
	public String getSid() {
		String cookieString = AccountManager.getInstance().getCookie();
		String sessionId;
		if (cookieString != null) {
			if (cookieString.startsWith("JSESSIONID=")) {
				sessionId = cookieString.substring("JSESSIONID=".length());
			} else {
				sessionId = cookieString;
			}
		} else {
			sessionId = null;
		}
		return sessionId;
	}

	public SessionJsInterface(HuoDongActivity activity) {
		this.activity = activity;
	}
}
