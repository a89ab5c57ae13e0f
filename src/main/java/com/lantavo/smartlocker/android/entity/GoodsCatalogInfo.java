/*
 * Carries a tabList of GoodsCatalog entries next to what StatusInfo holds; the list is stored as
 * given.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class GoodsCatalogInfo extends StatusInfo {
	
	private List<GoodsCatalog> tabList;

	public List<GoodsCatalog> getTabList() {
		return tabList;
	}

	public void setTabList(List<GoodsCatalog> tabList) {
		this.tabList = tabList;
	}

	
}
