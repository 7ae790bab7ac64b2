package unnamed;

/**
 * The offline service's callback while the profile tab is paused: its views are not updated then.
 */
class OfflineDownloadCallback implements DownloadCallback {

  final ProfileFragment fragment;

  OfflineDownloadCallback(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * All three events are dropped, so the paused tab's views are never touched.
   */
  public void onProgress(String id, int progress) {
  }

  public void onComplete() {
  }

  public void onError(int code, String message) {
  }
}
