/*
 * A bean of the login's four values; expireIn and timeTag together give when it lapses, e.g.
 * timeTag 1,000,000 plus expireIn 7,200,000 is 8,200,000 ms. UserModel.login overwrites timeTag
 * with the answer's server time, or the device clock when that is missing, before storing it.
 */
package com.lantavo.user.bean;

/**
 * The login the server hands out. expireIn is its lifetime in milliseconds and timeTag the
 * server time (ms) it was issued at; userId is whose it is.
 */
public class Token {

	private String token;
	private long expireIn;
	private long timeTag;
	private String userId;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpireIn() {
		return expireIn;
	}

	public void setExpireIn(long expireIn) {
		this.expireIn = expireIn;
	}

	public long getTimeTag() {
		return timeTag;
	}

	public void setTimeTag(long timeTag) {
		this.timeTag = timeTag;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
