/*
 * Lists the pushed articles stored in the local "push" table, highest _id first, and opens one in
 * NewsActivity on tap. onCreate reads the table once and fills two lists in the same order: pushes
 * keeps each NewsItem, and the adapter shows the titles. The click position therefore indexes
 * both. Opening the screen clears the account's new-push flag, and onResume recreates the screen
 * when the app's night mode no longer matches this activity's.
 */
package com.wellatro.beauty.ui.settings;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;
import com.wellatro.beauty.ui.content.NewsActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.LocalDatabase;
import unnamed.NewsItem;
import unnamed.PushNewsBackListener;
import unnamed.PushNewsRecreateTask;

/**
 * The pushed news: the pushed articles kept on the phone, newest first; a tap reads one.
 * Opening it clears the profile's push badge.
 */
public class PushNewsListActivity extends HipuBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept parallel to the adapter: entry i is the article whose title is row i. The two must be
     * filled together.
     */
    private final List<NewsItem> pushes = new ArrayList<NewsItem>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ((TextView) findViewById(R.id.title)).setText(R.string.profile_message);
        setBackListener(new PushNewsBackListener(this));
        // Holds only the title strings, so docId and other fields come from pushes.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.listview);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Query runs on the UI thread once per create. Rows added later appear only after the
        // activity is created again.
        Cursor c = LocalDatabase.db().query("push", null, null, null, null, null, "_id DESC");
        while (c.moveToNext()) {
            NewsItem news = new NewsItem();
            // getColumnIndexOrThrow throws if the table has no docid or title column, rather than
            // reading the wrong one.
            news.docId = c.getString(c.getColumnIndexOrThrow("docid"));
            news.title = c.getString(c.getColumnIndexOrThrow("title"));
            pushes.add(news);
            adapter.add(news.title);
        }
        c.close();
        // Cleared on opening, whether or not any rows were found.
        AccountManager.getInstance().hasNewPush = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nightMode is this activity's own copy from the base class. A mismatch means the app mode
        // changed while the screen was away.
        if (nightMode != HipuApplication.getInstance().nightMode) {
            // Posting the recreate lets onResume finish before the activity is rebuilt.
            new Handler().post(new PushNewsRecreateTask(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NewsActivity.class);
        intent.putExtra("docid", pushes.get(position).docId);
        // NewsActivity reads both extras: the article id and a fixed source type for articles
        // opened from this list.
        intent.putExtra("source_type", 10);
        startActivity(intent);
    }

    public void onBack(View view) {
        finish();
    }
}
