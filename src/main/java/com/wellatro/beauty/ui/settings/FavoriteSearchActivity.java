package com.wellatro.beauty.ui.settings;

import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * The favourites.
 */
public class FavoriteSearchActivity extends HipuBaseActivity {
}
