/*
 * Runnable that calls recreate on the held favorite-search activity when it runs, so the activity
 * is rebuilt through the platform lifecycle.
 */
package unnamed;

import com.wellatro.beauty.ui.settings.FavoriteSearchActivity;

public class ActivityRecreateTask implements Runnable {

	final FavoriteSearchActivity activity;

	@Override
	public void run() {
		activity.recreate();
	}

	public ActivityRecreateTask(FavoriteSearchActivity activity) {
		this.activity = activity;
	}
}
