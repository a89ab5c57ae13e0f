/*
 * Holds three strings, an app id, a package name and an image URL, which are set and read with no
 * checks or defaults. Each accessor name follows its field's own spelling and casing.
 */
package com.lantavo.smartlocker.android.entity.App;

/**
 * One banner of the app store carousel: the app it opens and the banner image.
 */
public class CarouselList {

	private String appid;
	private String packageName;
	private String carouselpageurl;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getCarouselpageurl() {
		return carouselpageurl;
	}

	public void setCarouselpageurl(String carouselpageurl) {
		this.carouselpageurl = carouselpageurl;
	}
}
