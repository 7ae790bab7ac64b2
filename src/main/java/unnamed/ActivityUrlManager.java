package unnamed;

import org.json.JSONObject;

/**
 * Address of the current event page, fetched from the server with the unread counts of the profile
 * tab; cleared once it has been opened.
 */
public class ActivityUrlManager implements RequestCallback {
	private static ActivityUrlManager instance;
	private String url;

	public static synchronized ActivityUrlManager getInstance() {
		if (instance == null)
			instance = new ActivityUrlManager();
		return instance;
	}

	public String getUrl() {
		return url;
	}

	public void clear() {
		url = null;
	}

	/** Fetches the address of the current event page and the unread counts. */
	public void refresh() {
		// Answers come back to this singleton.
		new UrlRequest(this).execute();
	}

	@Override
	public void onStart(ApiRequest request) {
	}

	@Override
	public void onResponse(ApiRequest request) {
		// Fields change only when both the exchange and the server succeed, so a failed refresh
		// keeps the old url and counts.
		if (request.getStatus().isSuccess() && request.getResult().isSuccess()) {
			UrlRequest urlRequest = (UrlRequest) request;
			url = urlRequest.url;
			UnreadBadgeManager.getInstance().setNewActivityCount(urlRequest.count);
			UnreadBadgeManager.getInstance().setNewActivityName(urlRequest.name);
			UnreadBadgeManager.getInstance().setNewMessageCount(urlRequest.messages);
		}
	}

	@Override
	public void onCancel() {
	}

	static class UrlRequest extends ApiRequest {
		String url;
		String name;
		int count;
		int messages;

		UrlRequest(RequestCallback listener) {
			super(listener);
			apiPath = "activity/url";
		}

		@Override
		protected void parseResult(JSONObject json) throws Exception {
			// The url is required: without it parsing throws and the request ends as a bad answer.
			// Name defaults to null, and the counts default to 0.
			url = json.getString("url");
			name = json.optString("name", null);
			count = json.optInt("count");
			messages = json.optInt("messages");
		}
	}
}
