package unnamed;

import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments: a fragment names its page, which is logged when it shows.
 */
public class BaseFragment extends Fragment {

    protected String pageName;

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that sets no page name is never logged.
        if (pageName != null) {
            Analytics.logPage(getActivity(), pageName);
        }
    }
}
