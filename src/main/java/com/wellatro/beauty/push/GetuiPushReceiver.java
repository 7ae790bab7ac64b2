package com.wellatro.beauty.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import stub.push.PushSdk;
import unnamed.AccountManager;
import unnamed.AppLogger;

/**
 * Receives what the push service sends, and ties the push client to the signed-in account.
 */
public class GetuiPushReceiver extends BroadcastReceiver {

    public static String clientId;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.logInfo("GetuiPushReceiver", "push " + intent.getExtras());
    }

    /** Binds the push client to the current account, so that its pushes reach this device. */
    public static void bindAccount() {
        PushSdk.bindAlias(String.valueOf(AccountManager.getInstance().getAccount().userId));
    }

    public static void refreshClientId() {
        clientId = PushSdk.newClientId();
    }
}
