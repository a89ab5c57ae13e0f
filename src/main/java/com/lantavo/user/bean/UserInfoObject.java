/*
 * A bean of nine string fields with getters and setters; even amounts such as quota and
 * usableCouponAmount are held as text, so they need parsing, with a check for null, before any
 * arithmetic. It reaches callers inside UserInfo and is kept with it in UserModel's user cache.
 */
package com.lantavo.user.bean;

/**
 * The user's profile as the server keeps it.
 */
public class UserInfoObject {

	private String nickname;
	private String mobileNo;
	private String headUrl;
	private String sex;
	/**
	 * Held as the server's text; UserModel.updateUser sends it back as a string too.
	 */
	private String birthday;
	private String area;
	private String invitatecode;
	/**
	 * Text, not a number; convert before comparing or adding.
	 */
	private String quota;
	private String usableCouponAmount;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getInvitatecode() {
		return invitatecode;
	}

	public void setInvitatecode(String invitatecode) {
		this.invitatecode = invitatecode;
	}

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public String getUsableCouponAmount() {
		return usableCouponAmount;
	}

	public void setUsableCouponAmount(String usableCouponAmount) {
		this.usableCouponAmount = usableCouponAmount;
	}
}
