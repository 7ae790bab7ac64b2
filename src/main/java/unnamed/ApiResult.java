package unnamed;

import org.json.JSONObject;

/**
 * The server's answer: its error code (0 = done) and message. Fields of the answer that a
 * request's callers read are parsed by the request itself.
 */
public class ApiResult {

    /**
     * Stays -1 until parsed, and when the answer has no code, so isSuccess() is false then.
     */
    int errorCode = -1;
    String message;

    void parse(JSONObject json) {
        errorCode = json.optInt("code", -1);
        message = json.optString("message", null);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
