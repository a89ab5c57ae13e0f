/*
 * Plain bean of a code and a message with no logic. code defaults to 0 and message to null until
 * set, and nothing here checks the code's range.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * The result the pay page hands back: a code (2 also opens the recharge screen) and a
 * message to show.
 */
public class ZCPayResult {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
