package unnamed;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** Action bar tabs of the reader (Smartbar devices): a tap runs the action item at the tab's position. */
public class ActionBarTabListener implements ActionBar.TabListener {

    final BaseContentActivity activity;

    public ActionBarTabListener(BaseContentActivity activity) {
        this.activity = activity;
    }

    private void run(ActionBar.Tab tab) {
        ToolbarAction[] items = BaseContentActivity.getToolbarItems(activity);
        int position = tab.getPosition();
        if (position >= 0 && position < items.length) {
            items[position].perform(activity, tab.getCustomView());
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        run(tab);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        run(tab);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    }
}
