/*
 * Logs the skip-ad event for the fragment's activity, then asks that activity to skip the ad only
 * when it is a UserGuideActivity; otherwise just the event is logged.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.wellatro.beauty.ui.guide.UserGuideActivity;

class SkipAdClickListener implements View.OnClickListener {

	final SplashFragment fragment ;
	
	SkipAdClickListener(SplashFragment fragment) {
		this.fragment = fragment ;
	}
	
	@Override
	public void onClick(View v) {
		Analytics.logEvent(fragment.getActivity(), "adSkipAd") ;
		FragmentActivity activity = fragment.getActivity() ;
		if (activity instanceof UserGuideActivity) {
			((UserGuideActivity) activity).skipAd();
		}
	}

}
