/*
 * Adds one UserLevel field to the inherited status; readers must check it for null before use.
 */
package com.lantavo.smartlocker.android.entity.home;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response holding the user's level, rewards and tasks in userLevel; null until set.
 */
public class UserLevelInfo extends StatusInfo {

	private UserLevel userLevel;

	public UserLevel getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(UserLevel userLevel) {
		this.userLevel = userLevel;
	}
}
