package unnamed;

/**
 * Hears the offline download: the progress of each channel (and "tp", the total), its end, and
 * its errors.
 */
public interface DownloadCallback {

  void onProgress(String id, int progress);

  void onComplete();

  void onError(int code, String message);
}
