/*
 * Restarts the daemon service when any broadcast this receiver is registered for arrives. The
 * service's static running flag prevents a second start while it is already up.
 */
package com.lantavo.smartlocker.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ab.xz.zc.Logger2;

import com.lantavo.smartlocker.android.service.DaemonService;
import com.lantavo.smartlocker.android.service.DaemonServiceManager;

/**
 * 系统广播接受者
 */
public class SelfStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is null-checked only for logging; the start decision ignores which action
        // arrived.
        Logger2.log("SelfStartReceiverLogger", "intentAction==" + (intent == null ? "null" : intent.getAction()));
        if (!DaemonService.running.get()) {
            DaemonServiceManager.startDaemonService(context);
        }
    }
}
