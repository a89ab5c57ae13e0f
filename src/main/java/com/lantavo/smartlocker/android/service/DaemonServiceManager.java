/*
 * Starts DaemonService with the ACTION_REQUIRE_INIT_WORK action. Only the first call creates the
 * service and runs onCreate; later calls reach only onStartCommand.
 */
package com.lantavo.smartlocker.android.service;

import android.content.Context;
import android.content.Intent;

public class DaemonServiceManager {
    public static void startDaemonService(Context context) {
        Intent intent = new Intent(context, DaemonService.class);
        intent.setAction(DaemonService.ACTION_REQUIRE_INIT_WORK);
        context.startService(intent);
    }

}
