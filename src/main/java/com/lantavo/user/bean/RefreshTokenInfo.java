/*
 * Wraps the fresh Token with the StatusInfo envelope; UserModel.refreshToken passes it on
 * unchanged and stores nothing.
 */
package com.lantavo.user.bean;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of the token refresh: the new token.
 */
public class RefreshTokenInfo extends StatusInfo {

	private Token refreshTokenInfo;

	public Token getRefreshTokenInfo() {
		return refreshTokenInfo;
	}

	public void setRefreshTokenInfo(Token refreshTokenInfo) {
		this.refreshTokenInfo = refreshTokenInfo;
	}
}
