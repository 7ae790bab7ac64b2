/*
 * Asks feedback/messages for the messages after a server id and collects the parsed ones in
 * messages, which FeedbackNotifier reads in its onResponse.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Fetches the feedback messages with a server id above the given one. */
public class FeedbackPollRequest extends ApiRequest {
	final List<FeedbackMessage> messages = new ArrayList<FeedbackMessage>();

	public FeedbackPollRequest(RequestCallback listener) {
		super(listener);
		apiPath = "feedback/messages";
	}

	public void fetchAfter(long lastId) {
		// The id goes out as text. FeedbackNotifier passes FeedbackMessageStore.lastId(), which is
		// 0 while the store is empty.
		params.put("after", String.valueOf(lastId));
		execute();
	}

	@Override
	protected void parseResult(JSONObject json) throws Exception {
		// getJSONArray throws when "messages" is absent, unlike the opt getters used for each
		// message.
		JSONArray list = json.getJSONArray("messages");
		for (int i = 0; i < list.length(); i++)
			messages.add(FeedbackMessage.fromJson(list.getJSONObject(i)));
	}
}
