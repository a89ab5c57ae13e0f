/*
 * Plain response bean with two independent lists, each read and replaced whole through its getter
 * and setter. The getters return the stored lists themselves, so callers share them with this
 * object.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response holding the user's activities: the banner ones first, then the rest; both
 * lists are null until set.
 */
public class UserActivitiesEntityInfo extends StatusInfo {

	private List<UserActivityEntity> bannerArray;
	private List<UserActivityEntity> resultArray;

	public List<UserActivityEntity> getBannerArray() {
		return bannerArray;
	}

	public void setBannerArray(List<UserActivityEntity> bannerArray) {
		this.bannerArray = bannerArray;
	}

	public List<UserActivityEntity> getResultArray() {
		return resultArray;
	}

	public void setResultArray(List<UserActivityEntity> resultArray) {
		this.resultArray = resultArray;
	}
}
