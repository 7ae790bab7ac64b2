package com.wellatro.beauty.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.wellatro.beauty.R;

import java.util.Objects;

import stub.push.PushSdk;
import unnamed.AccountManager;
import unnamed.AppLogger;
import unnamed.LocalDatabase;
import unnamed.PushIntents;
import unnamed.PushMessage;

/**
 * Receives what the push service sends: posts its notification, keeps a pushed article for the
 * push list (marking the profile's push badge) and tells the home. Ties the push client to the
 * signed-in account.
 */
public class GetuiPushReceiver extends BroadcastReceiver {

    /** Sent (local broadcast, extra "message") for a message that comes while the app runs. */
    public static final String ACTION_PUSH = "com.wellatro.beauty.push";

    /**
     * Set only by refreshClientId(); null until that is called.
     */
    public static String clientId;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.logInfo("GetuiPushReceiver", "push " + intent.getExtras());
        PushMessage message = PushMessage.from(intent);
        // the id that the reader and the home's dialog cancel: the article's, or else the notice's
        int id = Objects.hashCode(message.news != null ? message.news : message.notice);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // API 26+ needs a channel. Creating one that already exists keeps the existing channel, so
        // doing it on every push is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.profile_message),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "push");
        } else {
            builder = new Notification.Builder(context);
        }
        // The request code id gives each message its own PendingIntent, and FLAG_UPDATE_CURRENT
        // refreshes its extras. API 31+ requires a mutability flag.
        nm.notify(id, builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(message.title)
                .setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, id,
                        PushIntents.build(context, message), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
        if (message.news != null) {
            ContentValues v = new ContentValues();
            v.put("docid", message.news);
            v.put("title", message.title);
            // A row that clashes on a unique column is replaced instead of failing the insert.
            LocalDatabase.db().insertWithOnConflict("push", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            AccountManager.getInstance().hasNewPush = true;
        }
        // A local broadcast reaches only receivers in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(ACTION_PUSH).putExtra("message", message));
    }

    /** Binds the push client to the current account, so that its pushes reach this device. */
    public static void bindAccount() {
        PushSdk.bindAlias(String.valueOf(AccountManager.getInstance().getAccount().userId));
    }

    public static void refreshClientId() {
        clientId = PushSdk.newClientId();
    }
}
