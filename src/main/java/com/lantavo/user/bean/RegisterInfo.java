/*
 * Wraps the new account's Token with the StatusInfo envelope; unlike LoginInfo, UserModel.register
 * neither checks nor stores it.
 */
package com.lantavo.user.bean;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of a registration: the new user's token and id.
 */
public class RegisterInfo extends StatusInfo {

	private Token registerInfo;

	public Token getRegisterInfo() {
		return registerInfo;
	}

	public void setRegisterInfo(Token registerInfo) {
		this.registerInfo = registerInfo;
	}
}
