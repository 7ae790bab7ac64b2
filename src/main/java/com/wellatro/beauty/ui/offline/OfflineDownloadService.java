/*
 * Runs the offline download apart from its screen and reports to one `DownloadCallback` at a time.
 * A start while idle builds one `DownloadRequest` from the ticked items and hands it to a
 * `DownloadTask`. The running flag, mirrored into `HipuApplication.hasDownloading`, blocks a
 * second run until `setRunning` clears it. Through the binder from `onBind`, the screen swaps the
 * listener, reads `getState` and asks `refresh` for the total.
 */
package com.wellatro.beauty.ui.offline;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

import unnamed.DownloadCallback;
import unnamed.DownloadProgressListener;
import unnamed.DownloadRequest;
import unnamed.DownloadTask;
import unnamed.OfflineItem;
import unnamed.OfflineSettings;
import unnamed.ServiceBinder;

/**
 * The offline download, running apart from its screen; bound clients hear its progress.
 * Started (by the screen's button, or with extra {@code auto} by the daily alarm) it downloads
 * the ticked channels of {@link OfflineSettings}, one run at a time.
 */
public class OfflineDownloadService extends Service {

    /** Log-only until a screen listens. */
    DownloadCallback listener = new DownloadProgressListener(null);
    /**
     * Written only through `setRunning`, which keeps `HipuApplication.hasDownloading` equal to it.
     */
    boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start during a run is dropped, not queued.
        if (!running) {
            DownloadRequest request = new DownloadRequest();
            // Only a start with "auto" set, as the alarm sends, is Wi-Fi only; a null intent
            // counts as a manual start.
            request.wifiOnly = intent != null && intent.getBooleanExtra("auto", false);
            request.withImages = true;
            for (OfflineItem item : OfflineSettings.getInstance().getItems()) {
                if (item.selected)
                    request.channelIds.add(item.id);
            }
            // Set before the task starts, so a start arriving meanwhile is dropped.
            setRunning(this, true);
            new DownloadTask(this).execute(new DownloadRequest[]{request});
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    /** 1 while a run is under way, else 0. */
    public int getState() {
        return running ? 1 : 0;
    }

    /** Tells the listener the run's total again. */
    public void refresh() {
        // Sends `getMode` as the "tp" value; nothing is sent between runs.
        if (running)
            listener.onProgress("tp", OfflineSettings.getInstance().getMode());
    }

    public static DownloadCallback getCallback(OfflineDownloadService s) {
        return s.listener;
    }

    public static void setRunning(OfflineDownloadService s, boolean running) {
        s.running = running;
        HipuApplication.getInstance().hasDownloading = running;
    }

    public static Notification buildNotification(OfflineDownloadService s, String text) {
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating "offline" again on a later call
        // leaves the existing channel as it is.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) s.getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("offline", s.getString(R.string.offline_title),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(s, "offline");
        } else {
            builder = new Notification.Builder(s);
        }
        // Ongoing, so the user cannot swipe it away.
        return builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(s.getString(R.string.offline_title))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }
}
