/*
 * Posts and cancels status-bar notifications through the system NotificationManager and turns a
 * PushInfo into the Intent its notification opens. notifyPush wraps the Intent from getIntent in a
 * PendingIntent and always posts under NotificationInfo.ID_PUSH, so a new push replaces the one
 * already shown. getIntent picks the target by push type and falls back to LauncherActivity when
 * the target class cannot be loaded.
 */
package com.lantavo.smartlocker.android.view.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.LauncherActivity;
import com.lantavo.smartlocker.android.push.bean.PushInfo;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.internet.UrlUtils;

import java.util.LinkedHashMap;

public class NotificationControler {
	/**
	 * Posting again with an id that is already shown replaces that notification instead of adding
	 * a second one.
	 */
	public static void notify(Context context, int id, Notification notification) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, notification);
	}

	public static void cancel(Context context, int id) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(id);
	}

	public static void notifyPush(Context context, PushInfo pushInfo) {
		// A null pushInfo posts nothing and leaves any earlier push notification in place.
		if (pushInfo != null) {
			Intent intent = getIntent(context, pushInfo);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses an earlier matching pending intent
			// with this push's extras, and FLAG_ONE_SHOT lets it fire once.
			PendingIntent pbIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder bBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon_launcher)
					.setContentTitle(pushInfo.getTitle()).setContentText(pushInfo.getContent()).setAutoCancel(true).setContentIntent(pbIntent);
			Notification barNotify = bBuilder.build();
			// Assignment replaces every flag the builder set, leaving just auto-cancel.
			barNotify.flags = Notification.FLAG_AUTO_CANCEL;
			barNotify.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
			NotificationManager notifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notifier.notify(NotificationInfo.ID_PUSH, barNotify);
		}
	}

	/**
	 * 根据PushInfo创建Intent
	 */
	public static Intent getIntent(Context context, PushInfo pushInfo) {
		Intent intent = new Intent();
		try {
			// A null type makes the switch throw, and the catch below then routes the tap to
			// LauncherActivity, as it does for a class name Class.forName cannot load.
			switch (pushInfo.getType()) {
			case "WebView":
				// WebView
				intent.setClass(context, Class.forName(pushInfo.getClassName()));
				String url = pushInfo.getUrl();
				// With no URL the WebView target is swapped for LauncherActivity; otherwise userId
				// and deviceId are appended to the URL through UrlUtils.joint before it goes into
				// the bundle.
				if (null != url) {
					Bundle bundle = new Bundle();
					LinkedHashMap<String, String> urlMap = new LinkedHashMap<String, String>();
					urlMap.put("userId", UserSecretInfoUtil.getUserId());
					urlMap.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
					url = UrlUtils.joint(url, urlMap);
					bundle.putString("WEB_VIEW_TITLE", pushInfo.getTitle());
					bundle.putString("WEB_VIEW_LOAD_URL", url);
					intent.putExtra("WebviewBundelName", bundle);
				} else {
					intent.setClass(context, LauncherActivity.class);
				}
				break;
			case "Browser":
				Uri uri = Uri.parse(pushInfo.getUrl());
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				break;
			// Leaves the intent with no class, action or data; only the PUSH_INTENT extra below is
			// added.
			case "Upgrade":
				break;
			case "App":
			default:
				intent.setClass(context, Class.forName(pushInfo.getClassName()));
				break;
			}
		} catch (Exception e) {
			intent.setClass(context, LauncherActivity.class);
		}
		// Set on every path, the fallback included.
		intent.putExtra("PUSH_INTENT", true);
		return intent;
	}
}
