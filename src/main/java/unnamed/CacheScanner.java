package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Knows which images the image cache holds: it lists the cache folder once (again after
 * {@link #reset()}) and then runs the offline download's next step, on the calling thread.
 */
public class CacheScanner {

    private final Set<String> cachedFiles = new HashSet<String>();
    private boolean scanned;

    public CacheScanner(Context context) {
    }

    public void start(Runnable step) {
        // The folder is listed once; images saved to it later are missed until reset().
        if (!scanned) {
            String[] names = new File(ImageUrlUtil.getCachePath()).list();
            // list() gives null when the folder is missing or unreadable, and then nothing counts
            // as cached.
            if (names != null)
                Collections.addAll(cachedFiles, names);
            scanned = true;
        }
        step.run();
    }

    public boolean isCached(String url) {
        // Compares only the file name that getCachePath gives the url.
        return cachedFiles.contains(new File(ImageUrlUtil.getCachePath(url, 0)).getName());
    }

    public void reset() {
        cachedFiles.clear();
        scanned = false;
    }
}
