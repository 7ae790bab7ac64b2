package com.wellatro.beauty.ui.content;

import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * The in-app browser (extra "url").
 */
public class HipuWebViewActivity extends HipuBaseActivity {
}
