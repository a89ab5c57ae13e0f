/*
 * Keeps the app list one level deeper, inside ListsInfo, so readers call getListsInfo and then
 * getApplist, checking each step for null.
 */
package com.lantavo.smartlocker.android.entity.App;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response holding one page of the app list in listsInfo.applist.
 */
public class AppStoreListInfo extends StatusInfo {

	private ListsInfo listsInfo;

	public ListsInfo getListsInfo() {
		return listsInfo;
	}

	public void setListsInfo(ListsInfo listsInfo) {
		this.listsInfo = listsInfo;
	}

	/**
	 * ListsInfo is static nested, so it can be created without a surrounding AppStoreListInfo.
	 */
	public static class ListsInfo {

		private List<AppStoreAppInfo> applist;

		public List<AppStoreAppInfo> getApplist() {
			return applist;
		}

		public void setApplist(List<AppStoreAppInfo> applist) {
			this.applist = applist;
		}
	}
}
