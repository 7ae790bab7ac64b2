package com.wellatro.beauty.ui.offline;

import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * The offline download list.
 */
public class OfflineDownloadActivity extends HipuBaseActivity {
}
