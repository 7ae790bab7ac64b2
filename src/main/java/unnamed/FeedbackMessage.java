package unnamed;

import org.json.JSONObject;

/**
 * One message of the feedback chat. type: 0 text reply from the service, 1 text from the user,
 * 2 image reply from the service, 3 image from the user. time is "yyyy-MM-dd HH:mm:ss" (PRC).
 */
public class FeedbackMessage {
	public long id;
	public int type;
	public String text;
	public String imageUrl;
	public String avatarUrl;
	public String time;

	public boolean isImage() {
		return type == 2 || type == 3;
	}

	/**
	 * Missing keys give id 0 and type 0, which is a service text reply; missing strings stay null,
	 * not empty.
	 */
	public static FeedbackMessage fromJson(JSONObject o) {
		FeedbackMessage m = new FeedbackMessage();
		m.id = o.optLong("id");
		m.type = o.optInt("type");
		m.text = o.optString("text", null);
		m.imageUrl = o.optString("image_url", null);
		m.avatarUrl = o.optString("avatar_url", null);
		m.time = o.optString("time", null);
		return m;
	}
}
