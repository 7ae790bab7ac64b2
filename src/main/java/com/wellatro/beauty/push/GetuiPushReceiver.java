package com.wellatro.beauty.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import stub.push.PushSdk;
import unnamed.AccountManager;
import unnamed.AppLogger;
import unnamed.PushMessage;

/**
 * Receives what the push service sends, and ties the push client to the signed-in account.
 */
public class GetuiPushReceiver extends BroadcastReceiver {

    /** Sent (local broadcast, extra "message") for a message that comes while the app runs. */
    public static final String ACTION_PUSH = "com.wellatro.beauty.push";

    public static String clientId;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.logInfo("GetuiPushReceiver", "push " + intent.getExtras());
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(ACTION_PUSH).putExtra("message", PushMessage.from(intent)));
    }

    /** Binds the push client to the current account, so that its pushes reach this device. */
    public static void bindAccount() {
        PushSdk.bindAlias(String.valueOf(AccountManager.getInstance().getAccount().userId));
    }

    public static void refreshClientId() {
        clientId = PushSdk.newClientId();
    }
}
