/*
 * Plain holder pairing a date string with a list of AppInfo entries.
 */
package com.lantavo.smartlocker.android.entity.App;

import java.util.List;

public class AppListEntity {

	private String date;
	private List<AppInfo> appInfos;

	public List<AppInfo> getAppInfos() {
		return appInfos;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Stores the list reference as given, without copying it.
	 */
	public void setAppInfos(List<AppInfo> appInfos) {
		this.appInfos = appInfos;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
