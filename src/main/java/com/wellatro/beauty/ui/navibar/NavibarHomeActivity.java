package com.wellatro.beauty.ui.navibar;

import android.app.Activity;
import android.view.View;

/**
 * The home screen; written here only as far as the news list needs it: the mask that the list
 * shows over the home while the share screen is open.
 */
public class NavibarHomeActivity extends Activity {

    public View maskView;
}
