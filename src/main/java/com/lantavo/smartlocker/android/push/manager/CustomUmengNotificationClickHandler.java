/*
 * Handles a click on a push notification that carries a custom action. It parses the message's
 * custom JSON into a PushInfo, lets NotificationControler.getIntent build the intent, and starts
 * it.
 */
package com.lantavo.smartlocker.android.push.manager;

import android.content.Context;
import android.content.Intent;

import com.lantavo.smartlocker.android.push.bean.PushInfo;
import com.lantavo.smartlocker.android.view.notification.NotificationControler;
import com.lantavo.util.json.JsonUtils;
import com.umeng.message.UMessage;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * Opens a clicked push: its custom payload is a PushInfo in JSON, and NotificationControler
 * decides the screen. A payload that does not parse opens the launcher screen.
 */
public class CustomUmengNotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        PushInfo pushInfo = null;
        try {
            pushInfo = JsonUtils.parse(msg.custom, PushInfo.class);
        } catch (Exception e) {
            // Any exception from parsing is printed and handled like a null result below.
            e.printStackTrace();
        }
        // Falls back to an empty PushInfo, so getIntent always receives an object.
        if (pushInfo == null) {
            pushInfo = new PushInfo();
        }
        Intent intent = NotificationControler.getIntent(context, pushInfo);
        // Required because this context need not be an Activity, and starting an activity from
        // such a context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
