/*
 * Hosts the favourites list fragment and an empty-list hint. It connects the fragment's empty
 * callback and the back action to helper listeners built with this activity, and rebuilds itself
 * when the app's night mode has changed.
 */
package com.wellatro.beauty.ui.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import unnamed.ActivityRecreateTask;
import unnamed.FavoriteSearchBackListener;
import unnamed.FavoriteSearchEmptyListener;

/**
 * The favourites.
 */
public class FavoriteSearchActivity extends HipuBaseActivity {

    private LocalDBListFragment fragment;
    private TextView emptyHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_search_layout);
        ((TextView) findViewById(R.id.title)).setText(R.string.profile_favorite);
        emptyHint = (TextView) findViewById(R.id.emptyTip);
        // The fragment comes from the layout, so it exists once setContentView returns. Its
        // updateViews casts the host to this class and reads emptyHint through getEmptyHintView.
        fragment = (LocalDBListFragment) getSupportFragmentManager().findFragmentById(R.id.favorite_list);
        fragment.emptyHintCallback = new FavoriteSearchEmptyListener(this);
        setBackListener(new FavoriteSearchBackListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the app-wide night mode differs from this activity's, a recreate task is posted to
        // a Handler rather than run here, so it runs after onResume returns.
        if (nightMode != HipuApplication.getInstance().nightMode) {
            new Handler().post(new ActivityRecreateTask(this));
        }
    }

    public void onBack(View view) {
        finish();
    }

    /** The list, which tells whether a sync is running. */
    public static LocalDBListFragment getSearchTask(FavoriteSearchActivity a) {
        return a.fragment;
    }

    public static TextView getEmptyHintView(FavoriteSearchActivity a) {
        return a.emptyHint;
    }
}
