/*
 * Lets the user tick channels for offline reading, start a download and set the daily time of the
 * automatic run. The ticks are `OfflineItem` flags from `OfflineSettings`, saved to disk on pause
 * and before each start. While the screen is resumed it is bound to `OfflineDownloadService`; the
 * connection hands the service over through `setService`. The service reports back through this
 * class's `DownloadCallback` methods. On pause the service gets a log-only listener and the
 * binding is dropped. A confirmed time is stored as a preference and set as a daily alarm that
 * starts the service with "auto".
 */
package com.wellatro.beauty.ui.offline;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.util.Calendar;
import java.util.List;

import unnamed.CancelDialogListener;
import unnamed.ConfirmDialogListener;
import unnamed.DownloadCallback;
import unnamed.DownloadClickListener;
import unnamed.DownloadProgressListener;
import unnamed.OfflineItem;
import unnamed.OfflineListAdapter;
import unnamed.OfflineServiceConnection;
import unnamed.OfflineSettings;
import unnamed.PreferenceStore;
import unnamed.TimeChangedListener;
import unnamed.ToastUtil;

/**
 * The offline download list (opened from the profile): the whole-feed entry, then the subscribed
 * channels, each with its tick and progress; the download button, the run's total and the time
 * of the daily automatic run ("H:M"). The work runs in
 * {@link OfflineDownloadService}, bound while the screen is shown.
 */
public class OfflineDownloadActivity extends HipuBaseActivity implements DownloadCallback {

    /** Setting: the time of the automatic run, "H:M". */
    public static final String AUTO_TIME = "offline_auto_time";

    /**
     * Indexed by each tick view's tag in `selectClickListener`.
     */
    public List<OfflineItem> offlineItems;
    public View.OnClickListener selectClickListener;
    public AlertDialog timeDialog;
    public String timeText;

    private OfflineDownloadService service;
    private final OfflineServiceConnection connection = new OfflineServiceConnection(this);
    private OfflineListAdapter adapter;
    private TextView totalView;
    private TextView timeView;
    private Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_download);
        offlineItems = OfflineSettings.getInstance().getItems();
        selectClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Each tick view must carry its row index as an Integer tag; any other tag type
                // fails the cast.
                OfflineItem item = offlineItems.get((Integer) v.getTag());
                // Flips the flag in memory only; it reaches disk on pause or when a download
                // starts.
                item.selected = !item.selected;
                adapter.notifyDataSetChanged();
            }
        };
        adapter = new OfflineListAdapter(this);
        ((ListView) findViewById(R.id.offline_list)).setAdapter(adapter);
        totalView = (TextView) findViewById(R.id.offline_total);
        downloadButton = (Button) findViewById(R.id.offline_download_now);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        // null when no time has been stored.
        timeText = PreferenceStore.getString(AUTO_TIME, null);
        timeView = (TextView) findViewById(R.id.offline_time);
        timeView.setText(timeText == null ? getString(R.string.offline_time_none) : timeText);
        timeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTimeDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bound again on every resume, matching the unbind in `onPause`; `BIND_AUTO_CREATE`
        // creates the service if it is not running.
        bindService(new Intent(this, OfflineDownloadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The service keeps running after the screen goes; it then only logs its progress.
        if (service != null)
            service.setListener(new DownloadProgressListener(this));
        unbindService(connection);
        // Cleared so that nothing here calls a service this screen no longer holds.
        service = null;
        OfflineSettings.getInstance().saveToDisk();
    }

    void showTimeDialog() {
        TimePicker picker = new TimePicker(this);
        // The title shows the stored time or the "none" text; the picker reports its changes
        // through `TimeChangedListener`.
        timeDialog = new AlertDialog.Builder(this)
                .setTitle(timeText == null ? getString(R.string.offline_time_none) : timeText)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
                .create();
        picker.setOnTimeChangedListener(new TimeChangedListener(this));
        timeDialog.show();
    }

    /** Keeps the picked time and sets the daily automatic run to it. */
    public void onConfirm() {
        // Nothing is stored or scheduled while `timeText` is null.
        if (timeText == null)
            return;
        PreferenceStore.putString(AUTO_TIME, timeText);
        timeView.setText(timeText);
        // "H:M" is split into hour and minute, e.g. "7:30" gives 7 and 30; `parseInt` needs no
        // zero padding.
        String[] hm = timeText.split(":");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        at.set(Calendar.SECOND, 0);
        // A time already past today moves to tomorrow: at 21:00, "7:30" first fires at 7:30 next
        // morning, then every `INTERVAL_DAY`.
        if (at.getTimeInMillis() <= System.currentTimeMillis())
            at.add(Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(this, OfflineDownloadService.class).putExtra("auto", true);
        // Request code 0 with `FLAG_UPDATE_CURRENT` yields the same `PendingIntent` each time, so
        // a new confirm replaces the earlier alarm rather than adding one.
        PendingIntent pi = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    public static void startDownload(OfflineDownloadActivity a) {
        // Persists the ticks before the run starts.
        OfflineSettings.getInstance().saveToDisk();
        a.startService(new Intent(a, OfflineDownloadService.class));
        // 1 marks a run under way, as in `OfflineDownloadService.getState`.
        setServiceState(a, 1);
    }

    public static boolean isDarkTheme(OfflineDownloadActivity a) {
        return a.nightMode;
    }

    public static void setService(OfflineDownloadActivity a, OfflineDownloadService s) {
        a.service = s;
    }

    public static OfflineDownloadService getService(OfflineDownloadActivity a) {
        return a.service;
    }

    /** The download button is off while a run is under way. */
    public static void setServiceState(OfflineDownloadActivity a, int state) {
        // 0 means idle: the button is on and labelled for a new download. Any other value turns it
        // off and shows the downloading label.
        a.downloadButton.setEnabled(state == 0);
        a.downloadButton.setText(state == 0 ? R.string.offline_download_now : R.string.offline_downloading);
    }

    @Override
    public void onProgress(String id, int progress) {
        // "tp" carries the total percentage; other ids show only through the list refresh.
        if ("tp".equals(id))
            totalView.setText(progress + "%");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        // A run's end, whether it completed or failed, makes the button usable again.
        setServiceState(this, 0);
        ToastUtil.show(R.string.offline_done, false);
    }

    @Override
    public void onError(int code, String message) {
        setServiceState(this, 0);
        ToastUtil.showText(message, false);
    }
}
