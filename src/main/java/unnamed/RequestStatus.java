package unnamed;

/**
 * The transport status of a request: whether the HTTP exchange went through and gave a readable
 * answer. What the server said is in {@link ApiResult}.
 */
public class RequestStatus {

    /**
     * HTTP_ERROR is 5 and no code here is 2, so compare codes by name, not by order.
     */
    public static final int PENDING = -1;
    public static final int OK = 0;
    public static final int NETWORK_ERROR = 1;
    public static final int HTTP_ERROR = 5;
    public static final int BAD_ANSWER = 3;
    public static final int CANCELLED = 4;

    /**
     * Stays PENDING until the exchange ends, and isSuccess is false until then.
     */
    int code = PENDING;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == OK;
    }
}
