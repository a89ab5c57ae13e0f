/*
 * Mutable holder that API fills with a status code and a body or error text; toString gives both
 * for its debug log.
 */
package com.dravemex.sdk.api;

/**
 * What an API call ends with: the HTTP code (0 when no answer came) and the body text, or the
 * error text when the call failed.
 */
public class ResultInfo {

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "ResultInfo{code=" + code + ", msg=" + msg + "}";
	}
}
