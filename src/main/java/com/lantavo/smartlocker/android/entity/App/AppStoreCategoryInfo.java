/*
 * Adds one list field to the shared status response; nothing copies or checks the list, so callers
 * get the very instance that was set.
 */
package com.lantavo.smartlocker.android.entity.App;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response holding the app store categories in appcategorylist; null until set.
 */
public class AppStoreCategoryInfo extends StatusInfo {

	private List<AppStoreCategory> appcategorylist;

	public List<AppStoreCategory> getAppcategorylist() {
		return appcategorylist;
	}

	public void setAppcategorylist(List<AppStoreCategory> appcategorylist) {
		this.appcategorylist = appcategorylist;
	}
}
