/*
 * Adds one flag to the StatusInfo envelope; false is an answered check, while a failed request
 * goes to onFailure instead.
 */
package com.lantavo.user.bean;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of a password check: whether the password was right.
 */
public class CheckPasswordInfo extends StatusInfo {

	private boolean correct;

	public boolean isCorrect() {
		return correct;
	}

	public void setCorrect(boolean correct) {
		this.correct = correct;
	}
}
