/*
 * Adds one list to the status response; its items are the same AppStoreAppInfo type as the store
 * lists and compare by appid.
 */
package com.lantavo.smartlocker.android.entity.App;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response holding random non-game apps for the app wall; randomApps is null until set.
 */
public class AppStoreRandomAppInfo extends StatusInfo {

	private List<AppStoreAppInfo> randomApps;

	public List<AppStoreAppInfo> getRandomApps() {
		return randomApps;
	}

	public void setRandomApps(List<AppStoreAppInfo> randomApps) {
		this.randomApps = randomApps;
	}
}
