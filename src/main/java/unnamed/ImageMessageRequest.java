package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/** Uploads an image (JPEG, base64) to the feedback chat; the server answers with the stored message. */
public class ImageMessageRequest extends ApiRequest {
	private FeedbackMessage message;

	public ImageMessageRequest(RequestCallback listener) {
		super(listener);
		apiPath = "feedback/image";
		post = true;
	}

	public void send(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The image is sent as JPEG at quality 85, then base64 without line breaks, so the
		// parameter is a single line.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		params.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		execute();
	}

	@Override
	protected void parseResult(JSONObject json) throws Exception {
		message = FeedbackMessage.fromJson(json.getJSONObject("message"));
	}

	/** The stored message, or null when the upload failed. */
	public FeedbackMessage getMessage() {
		// A failed request gives null even if parseResult had set a message.
		return getStatus().isSuccess() ? message : null;
	}
}
