/*
 * Builds a two-group checklist of report items from two string arrays and shows it in an
 * expandable list, posting ExpandGroupsRunnable to run after onCreate. On send, it collects the
 * ticked items from both groups into one InternalReportRequest.
 */
package com.wellatro.beauty.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildCheckListener;
import unnamed.ExpandGroupsRunnable;
import unnamed.InternalReportAdapter;
import unnamed.InternalReportRequest;
import unnamed.InternalReportRequestCallback;
import unnamed.ReportItem;

/** Internal problem report: two groups of items (normal and advanced users) to tick and send. */
public class InternalReportActivity extends HipuBaseActivity {

    public List<ReportItem> normalUserItems = new ArrayList<ReportItem>();
    public List<ReportItem> advancedUserItems = new ArrayList<ReportItem>();
    public ExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_report_layout);
        // One counter runs across both arrays, so every item gets a distinct type. With 3 normal
        // entries, those get 0, 1 and 2, and the first advanced entry gets 3.
        int type = 0;
        for (String text : getResources().getStringArray(R.array.internal_report_normal))
            normalUserItems.add(new ReportItem(this, text, type++));
        for (String text : getResources().getStringArray(R.array.internal_report_advanced))
            advancedUserItems.add(new ReportItem(this, text, type++));
        expandableListView = (ExpandableListView) findViewById(R.id.elv_report);
        expandableListView.setAdapter(new InternalReportAdapter(this));
        expandableListView.setOnChildClickListener(new ChildCheckListener(this));
        // Posted to the list so it runs later on the UI thread rather than during onCreate.
        expandableListView.post(new ExpandGroupsRunnable(this));
        findViewById(R.id.btn_report_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReport();
            }
        });
    }

    void sendReport() {
        // Ticked normal items come before ticked advanced items. With nothing ticked, an empty
        // list is still sent.
        List<ReportItem> checked = new ArrayList<ReportItem>();
        for (ReportItem item : normalUserItems)
            if (item.checked)
                checked.add(item);
        for (ReportItem item : advancedUserItems)
            if (item.checked)
                checked.add(item);
        new InternalReportRequest(new InternalReportRequestCallback(this)).send(checked);
    }
}
