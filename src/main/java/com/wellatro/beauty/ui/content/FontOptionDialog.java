/*
 * Presents the reader's text-size list and a night-mode button in one vertical layout, built in
 * code. Both choices change the app-wide state in HipuApplication, then finish with RESULT_OK and
 * a one-key flag extra that names the change. A text size is also sent as a broadcast, so readers
 * that are already open can redraw their text.
 */
package com.wellatro.beauty.ui.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.widgets.FontSizeSelectListView;

/**
 * The reader's "more" options: a text size from the list, or the night-mode switch. A size answers
 * "fontSizeChanged"=1 and is also broadcast to the open readers; the switch flips night mode and
 * answers "nightModeChanged"=1.
 */
public class FontOptionDialog extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.font_size_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FontSizeSelectListView sizes = new FontSizeSelectListView(this);
        sizes.setOnItemClickListener(this);
        root.addView(sizes);
        Button night = new Button(this);
        night.setId(R.id.btnNightMode);
        night.setText(R.string.night_mode);
        night.setOnClickListener(this);
        root.addView(night);
        setContentView(root);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position becomes the app's text-size step as it is, with no mapping.
        HipuApplication.getInstance().fontSize = position;
        // Sent before finishing, so open readers hear of the change even when the caller ignores
        // the result.
        sendBroadcast(new Intent("com.wellatro.beauty.news_activity.font_size_changed"));
        finishWith("fontSizeChanged");
    }

    @Override
    public void onClick(View view) {
        HipuApplication app = HipuApplication.getInstance();
        // Only the app-wide flag flips; the base activity reads it in onCreate and applyTheme, so
        // screens pick it up from there.
        app.nightMode = !app.nightMode;
        finishWith("nightModeChanged");
    }

    private void finishWith(String change) {
        Intent data = new Intent();
        // The value 1 marks the change; each answer carries just one of the two keys.
        data.putExtra(change, 1);
        setResult(RESULT_OK, data);
        finish();
    }
}
