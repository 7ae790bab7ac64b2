package unnamed;

import android.text.TextUtils;

/** Sends the documents read since the last report (ReadTracker) to the server. */
public class ReadReporter extends ApiRequest {

    public ReadReporter(RequestCallback listener) {
        super(listener);
        apiPath = "log/read";
        post = true;
        // The ids are taken out of ReadTracker when the request is built; with none read, an empty
        // value is sent.
        params.put("docids", TextUtils.join(",", ReadTracker.takeReads()));
    }
}
