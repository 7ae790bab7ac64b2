/*
 * Finishes a page-change animation. It clears the activity's animating flag and schedules the
 * outgoing page view for removal. It makes the incoming view the current page and wires that
 * view's grid to the shared item-click listener before binding the current page's channels.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;

public class ChannelPageAnimationListener implements Animation.AnimationListener {

	final PickChannelByRoleActivity activity ;
	final View oldView ;
	final View newView ;
	
	public ChannelPageAnimationListener(PickChannelByRoleActivity activity, View oldView, View newView) {
		this.activity = activity ;
		this.oldView = oldView ;
		this.newView = newView ;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		PickChannelByRoleActivity.setAnimating(activity, false) ;
		// Removal of the old view goes through the container's queue 10 ms later rather than
		// happening inside this callback.
		PickChannelByRoleActivity.getContainer(activity).postDelayed(new RemoveAnimatedViewTask(this), 10) ;
		
		PickChannelByRoleActivity.setChannelPageView(activity, newView) ;
		// The grid reference must be refreshed because the new page view carries its own grid;
		// without the listener below, taps on it would go unhandled.
		PickChannelByRoleActivity.setChannelGrid(activity, (GridView) PickChannelByRoleActivity.getChannelPageView(activity).findViewById(R.id.gv_channel_selecting)) ;
		PickChannelByRoleActivity.getChannelGrid(activity).setOnItemClickListener(
				PickChannelByRoleActivity.getItemClickListener(activity)
				) ;
		PickChannelByRoleActivity.bindChannelPage(activity, PickChannelByRoleActivity.getChannelPageView(activity),
				(ChannelPageEntry) PickChannelByRoleActivity.getChannelPages(activity).get(
				PickChannelByRoleActivity.getCurrentPageIndex(activity))) ;
		PickChannelByRoleActivity.getContainer(activity).requestFocus() ;
		// Shows a one-based position over a fixed total of seven, so page index 2 reads 3/7.
		PickChannelByRoleActivity.getPageIndicator(activity).setText(PickChannelByRoleActivity.getCurrentPageIndex(activity) + 1 + "/7") ;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
