package unnamed;

import android.os.AsyncTask;

/** AsyncTask with untyped parameters, progress and result, for tasks that cast them themselves. */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
}
