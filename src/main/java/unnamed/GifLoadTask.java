/*
 * Downloads a GIF to a local file in the background, feeding percent progress to the player's
 * progress bar and, when finished and not cancelled, posting playback start to the GIF view.
 * Progress travels as strings from doInBackground through onProgressUpdate to updateProgress,
 * which parses them back to ints.
 */
package unnamed;

import com.wellatro.beauty.ui.content.GifPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GifLoadTask extends BaseAsyncTask {

    final GifPlayerActivity activity;

    public GifLoadTask(GifPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showResult(String result) {
        // Playback is posted to the GIF view only when the task wasn't cancelled and the view
        // still exists.
        if (!isCancelled() && activity.gifView != null) {
            activity.gifView.post(new GifFinishRunnable(this));
        }
    }

    protected void updateProgress(String... values) {
        if (!isCancelled()) {
            activity.progressBar.setProgress(Integer.parseInt(values[0]));
        }
    }

    /** Downloads params[0] into the file params[1], publishing the percent done; the file's path, or null. */
    @Override
    protected Object doInBackground(Object... params) {
        String path = (String) params[1];
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL((String) params[0]).openConnection();
            // getContentLength returns -1 when the server sends no length, and then no progress is
            // published.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(path);
            try {
                byte[] buf = new byte[4096];
                long done = 0;
                int n;
                // Reading stops at the end of the stream or as soon as the task is cancelled.
                while ((n = in.read(buf)) != -1 && !isCancelled()) {
                    out.write(buf, 0, n);
                    done += n;
                    // done is a long so done * 100 cannot overflow on large files; for example
                    // 3000 of 12000 bytes publishes 25.
                    if (total > 0)
                        publishProgress((Object[]) new String[] {String.valueOf(done * 100 / total)});
                }
            } finally {
                // The streams and the connection are closed even when a read or write throws.
                out.close();
                in.close();
                conn.disconnect();
            }
            return path;
        } catch (IOException e) {
            // On any I/O failure the partial file is deleted and null is returned.
            new File(path).delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((String) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((String[]) values);
    }

}
