package com.wellatro.beauty.ui.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellatro.beauty.R;

/**
 * The reasons for a dislike (extras uuid, docId, channelId). A tap answers RESULT_OK with
 * "option", the reason's number counted from 1; back answers nothing.
 */
public class DislikeOptionDialog extends Activity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dislike_title);
        ListView list = new ListView(this);
        // The order of R.array.dislike_options fixes each reason's number.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.dislike_options)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // position counts from 0, so the first reason is 1 and 0 is never sent. Back leaves
        // RESULT_CANCELED with no data.
        data.putExtra("option", position + 1);
        setResult(RESULT_OK, data);
        finish();
    }
}
