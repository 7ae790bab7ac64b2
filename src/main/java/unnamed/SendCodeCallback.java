package unnamed;

/**
 * Hears how sending an SMS code went: the server's answer code, or the reason it wasn't reached.
 */
public interface SendCodeCallback {

  /** The server answered; 0 (and 221) mean the code was sent. */
  void onSuccess(int code);

  /** The server was not reached; {@code reason} is the request's status code. */
  void onFailure(int reason);
}
