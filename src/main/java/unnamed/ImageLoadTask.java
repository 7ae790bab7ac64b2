package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image into a cache file, starting as it is made, and then calls back on the main
 * thread. The callback is not called when the download fails.
 */
public class ImageLoadTask {

    /**
     * The download starts on a new thread inside the constructor, so the object does not need to
     * be kept.
     */
    public ImageLoadTask(final String url, final ResultCallback<Void> callback, Object tag,
            final String cacheFile) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                if (!download(url, cacheFile)) {
                    return;
                }
                // Only a finished download reaches the callback, and it runs on the main thread.
                main.post(new Runnable() {
                    public void run() {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
            }
        }).start();
    }

    /** Downloads the image into the cache file on the calling thread; false when that fails. */
    public static boolean download(String url, String cacheFile) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(cacheFile);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            conn.disconnect();
            return true;
        } catch (Exception e) {
            AppLogger.logWarn("ImageLoadTask", url + ": " + e);
            return false;
        }
    }
}
