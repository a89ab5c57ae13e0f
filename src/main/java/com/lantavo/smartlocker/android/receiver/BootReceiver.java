/*
 * Starts the daemon service whenever this receiver gets an intent that has an action. The action's
 * value is never compared, so every broadcast it is registered for triggers a start.
 */
package com.lantavo.smartlocker.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantavo.smartlocker.android.service.DaemonServiceManager;
import com.lantavo.util.info.android.Logger;

public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = "BootReceiverTest";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "DaemonServiceManager");
        // A null intent or a null action returns before the service is started.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        DaemonServiceManager.startDaemonService(context);
        Logger.d(TAG, "DaemonServiceManager2");
    }
}
