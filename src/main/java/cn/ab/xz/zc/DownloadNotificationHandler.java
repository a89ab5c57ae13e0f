/*
 * Turns progress messages into updates of one download notification. Each message of the update
 * kind has its percent clamped and recorded in the notification, then the name, bar and size texts
 * of the notification's remote views are rewritten. The notification is then either posted again
 * or, at 100 percent, cancelled. Messages of any other kind are ignored.
 */
package cn.ab.xz.zc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ReleaseVersionInfo;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.view.notification.DownloadApkNotification;
import com.lantavo.smartlocker.android.view.notification.NotificationControler;
import com.lantavo.smartlocker.android.view.notification.NotificationInfo;

/**
 * Shows the progress of the apk download in its DownloadApkNotification, on the main thread. A
 * message of what 1 carries the percent in arg1, the apk size in bytes in arg2 and the release
 * being downloaded in obj.
 */
public class DownloadNotificationHandler extends Handler {

    private static final int WHAT_UPDATE_PROGRESS = 1;

    private final DownloadApkNotification notification;

    public DownloadNotificationHandler(DownloadApkNotification notification) {
        // Binding to the main looper lets any thread send messages while the RemoteViews and
        // notification calls always run on the main thread.
        super(Looper.getMainLooper());
        this.notification = notification;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != WHAT_UPDATE_PROGRESS) {
            return;
        }
        Context context = BaseApplication.getContext();
        // A percent of 130 becomes 100 and -5 becomes 0 before setProgress. The value it returns,
        // not arg1, drives the bar, the text and the cancel choice.
        int progress = DownloadApkNotification.setProgress(notification, Math.max(0, Math.min(100, msg.arg1)));
        ReleaseVersionInfo info = (ReleaseVersionInfo) msg.obj;
        RemoteViews views = notification.contentView;
        String name = context.getString(R.string.app_name);
        // Without a release or a version name, the title is the app name alone.
        if (info != null && info.getVersionName() != null) {
            name = name + " " + info.getVersionName();
        }
        views.setTextViewText(R.id.notification_download_text_name, name);
        views.setProgressBar(R.id.notification_download_progress, 100, progress, false);
        // The text is the percent, two spaces, then the byte count in arg2 as Formatter renders
        // it.
        views.setTextViewText(R.id.notification_download_text_progress,
                progress + "%  " + Formatter.formatFileSize(context, msg.arg2));
        // At 100 the notification is cancelled rather than updated, so no finished bar stays. A
        // later message below 100 would post it again.
        if (progress >= 100) {
            NotificationControler.cancel(context, NotificationInfo.ID_DOWNLOAD_APK);
        } else {
            NotificationControler.notify(context, NotificationInfo.ID_DOWNLOAD_APK, notification);
        }
    }
}
