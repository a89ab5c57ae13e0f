/*
 * Single shared download notification that shows APK download progress in a non-clearable custom
 * RemoteViews layout. getInstance lazily builds it once, then updates the release info and icon on
 * each call. Progress updates are posted as messages to a DownloadNotificationHandler bound to
 * this notification.
 */
package com.lantavo.smartlocker.android.view.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

import cn.ab.xz.zc.DownloadNotificationHandler;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ReleaseVersionInfo;

public class DownloadApkNotification extends Notification {
    private static DownloadApkNotification instance;
    private ReleaseVersionInfo releaseVersionInfo;
    private int progress = 0;

    private DownloadApkNotification() {
    }

    public static int getProgress(DownloadApkNotification notification) {
        return notification.progress;
    }

    public static int setProgress(DownloadApkNotification notification, int progress) {
        notification.progress = progress;
        return progress;
    }

    /**
     * Icon, flags, sound and content view are set only on first creation; later calls just swap in
     * non-null info. Once policy 1 switches the icon, a later call with another policy leaves it
     * unchanged.
     */
    public static DownloadApkNotification getInstance(final Context context, ReleaseVersionInfo info) {
        if (null == instance) {
            instance = new DownloadApkNotification();
            instance.icon = R.drawable.icon_small;
            // FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all
            // action.
            instance.flags |= Notification.FLAG_NO_CLEAR;
            instance.sound = null;
            instance.contentView = new RemoteViews(context.getPackageName(), R.layout.widget_notify_download);
        }

        if (info != null) {
            instance.releaseVersionInfo = info;
            if (info.getPolicy() == 1) {
                instance.icon = R.drawable.icon_notification;
            }
        }
        return instance;
    }

    /**
     * Posts WHAT_UPDATE_PROGRESS with progress as arg1, size as arg2 and the current release info
     * as obj; the handler does the actual update.
     */
    public void updateProgress(final Context context, int progress, int size) {
        handler.obtainMessage(WHAT_UPDATE_PROGRESS, progress, size, releaseVersionInfo).sendToTarget();
    }


    private static final int WHAT_UPDATE_PROGRESS = 1;
    /**
     * Created per instance with this notification as its target, so messages always refer to the
     * singleton.
     */
    Handler handler = new DownloadNotificationHandler(this);

}
