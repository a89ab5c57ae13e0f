/*
 * Shows APK download progress in a custom notification layout holding the version name, a progress
 * bar from 0 to 100 and a progress text.
 */
package com.lantavo.smartlocker.android.view.notification.download;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lantavo.smartlocker.android.R;

/**
 * 应用下载时,状态栏通知实例
 */
public class DownloadApkNotification extends BaseDownloadNotification<NotifyModel> {

	public DownloadApkNotification(Context context, DownloadAppNotifyInfo downloadAppNotifyInfo) {
		super(context, downloadAppNotifyInfo);
	}

	@Override
	public Notification getNotification() {
		// Built once and posted at once; later calls return the cached instance, so the first
		// progress update also creates and shows it.
		if (notification == null) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.icon_notification_bar).setSound(null).setContent(new RemoteViews(context.getPackageName(), R.layout.download_apk_notification_layout));
			notification = builder.build();
			notification.contentView.setTextViewText(R.id.notification_download_text_name, downloadAppNotifyInfo.versionName);
			notification();
		}
		return notification;
	}

	@Override
	protected void updateNotifyUi(NotifyModel notifyModel) {
		// The bar's maximum is 100, so progress is taken as a percentage; the base handler reposts
		// the notification after these RemoteViews changes.
		getNotification().contentView.setProgressBar(R.id.notification_download_progress, 100, notifyModel.progress, false);
		getNotification().contentView.setTextViewText(R.id.notification_download_text_progress, notifyModel.pointProgress);
	}
}
