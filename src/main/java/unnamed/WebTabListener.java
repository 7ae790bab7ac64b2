/*
 * Maps action bar tab events in HipuWebViewActivity to browser controls: tab 0 refreshes, 1 goes
 * back and 2 goes forward, and other positions do nothing.
 */
package unnamed;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.view.View;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;

public class WebTabListener implements ActionBar.TabListener {

    final HipuWebViewActivity activity;

    public WebTabListener(HipuWebViewActivity activity) {
        this.activity = activity;
    }

    private void runTabAction(View view, int position) {
        // Each tab's custom view is passed on as the view argument of the activity method.
        switch (position) {
            case 0:
                activity.onRefresh(view);
                break;
            case 1:
                activity.goBack(view);
                break;
            case 2:
                activity.goForward(view);
                break;
            default:
                break;
        }
    }

    /**
     * Reselection runs the same action as selection, so repeated taps on one tab, such as going
     * back twice, each act.
     */
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        runTabAction(tab.getCustomView(), tab.getPosition());
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        runTabAction(tab.getCustomView(), tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {

    }
}
