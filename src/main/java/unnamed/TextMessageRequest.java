package unnamed;

import org.json.JSONObject;

/** Sends a text to the feedback chat; the server answers with the stored message. */
public class TextMessageRequest extends ApiRequest {
	private FeedbackMessage message;

	public TextMessageRequest(RequestCallback listener) {
		super(listener);
		apiPath = "feedback/text";
		post = true;
	}

	public void send(String text) {
		params.put("text", text);
		execute();
	}

	@Override
	protected void parseResult(JSONObject json) throws Exception {
		// getJSONObject throws when the answer has no message object.
		message = FeedbackMessage.fromJson(json.getJSONObject("message"));
	}

	/** The stored message, or null when the send failed. */
	public FeedbackMessage getMessage() {
		// Even a parsed message is withheld unless the status is success.
		return getStatus().isSuccess() ? message : null;
	}
}
