/*
 * Shows the reading history in a two-line list of title and source. The adapter starts with no
 * cursor, and every onResume gives it a fresh cursor from ReadingHistoryMapper.query, so articles
 * read while the screen was away appear on return. A tap goes through
 * ReadingHistoryItemClickListener, which can reach the adapter via getAdapter and open an article
 * via openArticle.
 */
package com.wellatro.beauty.ui.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import unnamed.AccountManager;
import unnamed.ArticleItem;
import unnamed.NewsOpenTask;
import unnamed.ReadingHistoryBackListener;
import unnamed.ReadingHistoryItemClickListener;
import unnamed.ReadingHistoryMapper;
import unnamed.ReadingHistoryRecreateTask;

/**
 * The reading history: the articles read, newest first.
 */
public class ReadingHistoryActivity extends HipuBaseActivity {

    /**
     * A CursorAdapter so the list follows a database cursor rather than a copied list.
     */
    private CursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ((TextView) findViewById(R.id.title)).setText(R.string.profile_history);
        setBackListener(new ReadingHistoryBackListener(this));
        // No cursor yet and flag 0, so the adapter neither registers for automatic requery nor
        // shows rows until onResume supplies one.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
                new String[] { "title", "source" }, new int[] { android.R.id.text1, android.R.id.text2 }, 0);
        ListView list = (ListView) findViewById(R.id.listview);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ReadingHistoryItemClickListener(this));
    }

    /** Reads the history again: an article read meanwhile comes first. */
    @Override
    protected void onResume() {
        super.onResume();
        if (nightMode != HipuApplication.getInstance().nightMode) {
            // Posted so that onResume completes, including the cursor swap below, before the
            // activity is recreated.
            new Handler().post(new ReadingHistoryRecreateTask(this));
        }
        // changeCursor closes the previous cursor, so each resume replaces the old one without
        // leaking it.
        adapter.changeCursor(ReadingHistoryMapper.query());
    }

    public void onBack(View view) {
        finish();
    }

    public static CursorAdapter getAdapter(ReadingHistoryActivity a) {
        return a.adapter;
    }

    /**
     * The open is handed to AccountManager as a NewsOpenTask holding this activity, the item and
     * its list position.
     */
    public static void openArticle(ReadingHistoryActivity a, ArticleItem item, int position) {
        AccountManager.getInstance().openNews(new NewsOpenTask(a, item, position));
    }
}
