package unnamed;

import com.wellatro.beauty.ui.content.GifPlayerActivity;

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
        if (!isCancelled() && activity.gifView != null) {
            activity.gifView.post(new GifFinishRunnable(this));
        }
    }

    protected void updateProgress(String... values) {
        if (!isCancelled()) {
            activity.progressBar.setProgress(Integer.parseInt(values[0]));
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
