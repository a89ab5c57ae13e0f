/*
 * Fixed notification ids for the posting code; posting with an id already in use replaces that
 * notification.
 */
package com.lantavo.smartlocker.android.view.notification;

/**
 * 通知id
 */
public class NotificationInfo {
	 /**主Notification ID**/
	 public static final int ID_MAIN = 1;
	 /**升级Notification ID**/
	 public static final int ID_UPGRADE = 2;
	 /**下载apk Notification ID**/
	 public static final int ID_DOWNLOAD_APK = 3;
	 /**PUSH通知Notification ID**/
	 public static final int ID_PUSH = 4;
	 public static final int ID_SPECTACULAR = 5;
}
