package unnamed;

/**
 * Asks the server to send an SMS verification code to a phone number (with its country prefix).
 */
public class SmsCodeSender {

  /** How long a resend waits after a code was sent. */
  public static long countdownMillis = 60000L;

  /**
   * Returns at once; the callback runs when the request answers. A cancel reaches no callback.
   */
  public static void sendVerifyCode(String phone, final SendCodeCallback callback) {
    ApiRequest request = new ApiRequest(new RequestCallback() {
      public void onStart(ApiRequest request) {
      }

      public void onResponse(ApiRequest request) {
        if (request.getStatus().isSuccess()) {
          // A server that answered always goes to onSuccess, even with an error code; the callback
          // reads the code.
          callback.onSuccess(request.getResult().getErrorCode());
        } else {
          // This is the request's status code, not a code from the server.
          callback.onFailure(request.getStatus().getCode());
        }
      }

      public void onCancel() {
      }
    });
    request.apiPath = "user/send-code";
    request.post = true;
    request.params.put("mobile", phone);
    request.execute();
  }
}
