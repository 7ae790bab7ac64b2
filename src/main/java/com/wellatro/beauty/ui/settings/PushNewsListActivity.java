package com.wellatro.beauty.ui.settings;

import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * The pushed news.
 */
public class PushNewsListActivity extends HipuBaseActivity {
}
