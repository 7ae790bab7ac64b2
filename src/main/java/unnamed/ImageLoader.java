package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.wellatro.beauty.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images by URL off the main thread, keeps them in a memory cache and shows them in
 * image views. A view shows only the image it asked for last.
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * sizeOf is not overridden, so the limit counts entries: up to 64 bitmaps, whatever their byte
     * size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
    /**
     * Two worker threads, so at most two downloads run at once.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * A URL counts as cached only while its bitmap is held in memory; null is never cached.
     */
    public boolean isCached(String url, int type) {
        return url != null && cache.get(url) != null;
    }

    public Bitmap getCached(String url) {
        return url == null ? null : cache.get(url);
    }

    /** Shows the image at {@code url} in {@code view}, fetching it first if needed. */
    public void load(final ImageView view, final String url, int type) {
        // Tagging first lets a later load or cancel on the same view win over an earlier download
        // that is still running.
        view.setTag(R.id.image_url, url);
        Bitmap cached = getCached(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // A null URL has already cleared the view's tag, so older downloads will not show in this
        // view.
        if (url == null) {
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = fetch(url);
                main.post(new Runnable() {
                    public void run() {
                        // The tag check drops the result when the view was re-bound to another URL
                        // or cancelled meanwhile, as happens with recycled list rows.
                        if (bitmap != null && url.equals(view.getTag(R.id.image_url))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void cancel(ImageView view) {
        view.setTag(R.id.image_url, null);
    }

    /** Downloads and decodes the image; null when that fails. Runs off the main thread. */
    public Bitmap fetch(String url) {
        // Two loads of one URL that start before either finishes both download it; the cache only
        // helps later loads.
        Bitmap cached = cache.get(url);
        if (cached != null) {
            return cached;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            // Data that cannot be decoded returns null and is not cached, so the next request
            // tries again.
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            AppLogger.logWarn("ImageLoader", url + ": " + e);
            return null;
        }
    }
}
