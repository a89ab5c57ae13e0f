/*
 * Wraps the profile with the StatusInfo envelope; it is also the form UserModel writes as JSON to
 * its user cache and user tag.
 */
package com.lantavo.user.bean;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of the user request: the user's profile.
 */
public class UserInfo extends StatusInfo {

	private UserInfoObject user;

	public UserInfoObject getUser() {
		return user;
	}

	public void setUser(UserInfoObject user) {
		this.user = user;
	}
}
