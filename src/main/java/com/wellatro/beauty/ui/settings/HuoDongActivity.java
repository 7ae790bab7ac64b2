package com.wellatro.beauty.ui.settings;

import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * The event page (extra "url").
 */
public class HuoDongActivity extends HipuBaseActivity {
}
