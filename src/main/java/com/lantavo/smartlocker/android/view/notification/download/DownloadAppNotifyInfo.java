/*
 * Name and version of the app being downloaded; the download notification shows versionName.
 */
package com.lantavo.smartlocker.android.view.notification.download;

public class DownloadAppNotifyInfo {
	public String name;
	public String versionName;

	public DownloadAppNotifyInfo(String name, String versionName) {
		this.name = name;
		this.versionName = versionName;
	}

}
