/*
 * Carries the Token beside the StatusInfo envelope; UserModel.login rejects the answer when the
 * token or its string is missing.
 */
package com.lantavo.user.bean;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of a login: the user's token and id.
 */
public class LoginInfo extends StatusInfo {

	private Token loginInfo;

	public Token getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(Token loginInfo) {
		this.loginInfo = loginInfo;
	}
}
