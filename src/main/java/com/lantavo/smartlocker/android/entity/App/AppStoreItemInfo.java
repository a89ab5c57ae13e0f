/*
 * Extends the shared status response with one nested app object, which is returned as stored and
 * may be null.
 */
package com.lantavo.smartlocker.android.entity.App;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response holding the details of one app in appinfo.
 */
public class AppStoreItemInfo extends StatusInfo {

	private AppStoreAppInfo appinfo;

	public AppStoreAppInfo getAppinfo() {
		return appinfo;
	}

	public void setAppinfo(AppStoreAppInfo appinfo) {
		this.appinfo = appinfo;
	}
}
