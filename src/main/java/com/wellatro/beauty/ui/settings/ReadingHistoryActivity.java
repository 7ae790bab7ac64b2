package com.wellatro.beauty.ui.settings;

import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * The reading history.
 */
public class ReadingHistoryActivity extends HipuBaseActivity {
}
