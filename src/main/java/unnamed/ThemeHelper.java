package unnamed;

import android.app.ActionBar;
import android.os.Build;

/**
 * Meizu's Smartbar: on those phones the reader's buttons go into action bar tabs, which the
 * Smartbar shows at the bottom; elsewhere the reader keeps its own bottom toolbar.
 */
public class ThemeHelper {

    public static boolean isActionBarSupported() {
        // This needs Ice Cream Sandwich or later and a matching manufacturer name, compared
        // without case.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Shows the tabs in the Smartbar (Meizu's ActionBar.setTabsShowAtBottom), where the phone has it. */
    public static void enableActionBarTabs(ActionBar actionBar, boolean atBottom) {
        try {
            // The method is called by reflection because only that maker's action bar has it.
            // Elsewhere the lookup throws and nothing changes.
            actionBar.getClass().getMethod("setTabsShowAtBottom", boolean.class).invoke(actionBar, atBottom);
        } catch (Exception e) {
            // not a Meizu action bar
        }
    }
}
