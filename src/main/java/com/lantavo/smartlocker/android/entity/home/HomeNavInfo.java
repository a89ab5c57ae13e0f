/*
 * A StatusInfo subclass that nests the navigation items two levels deep, under
 * result.navigatorinfo.
 */
package com.lantavo.smartlocker.android.entity.home;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class HomeNavInfo extends StatusInfo {
	public HomeNavResult result;

	public class HomeNavResult {
		public List<HomeNavItem> navigatorinfo;
	}
}
