/*
 * Posts the ticked report items as one JSON array string in the items parameter, each entry
 * holding the item's type and text.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Sends the ticked items of the internal report. */
public class InternalReportRequest extends ApiRequest {

	public InternalReportRequest(RequestCallback listener) {
		super(listener);
		apiPath = "report/internal";
		post = true;
	}

	public void send(List<ReportItem> items) {
		JSONArray list = new JSONArray();
		try {
			for (ReportItem item : items)
				list.put(new JSONObject().put("type", item.type).put("text", item.text));
		} catch (org.json.JSONException e) {
			// send declares no checked exception, so a JSONException from put is rethrown
			// unchecked and the request is not executed.
			throw new IllegalStateException(e);
		}
		params.put("items", list.toString());
		execute();
	}
}
