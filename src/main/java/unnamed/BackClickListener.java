/*
 * Click listener that calls the given login activity's back handling on any click, so the view
 * acts like the Back key.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.guide.NormalLoginActivity;

public class BackClickListener implements View.OnClickListener {

	final NormalLoginActivity activity ;
	
	public BackClickListener(NormalLoginActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed() ;
	}

}
