/*
 * Serializable bean with three URLs. JalvoRixNative reads all of them: the image to display, the
 * page a click opens and the address requested when the ad is shown.
 */
package com.dravemex.sdk.bean;

import java.io.Serializable;

/**
 * One ad: the image to show, the page a click opens and the URL told when it is shown.
 */
public class AdItem implements Serializable {

	private String imgSrc;
	private String clcUrl;
	private String noticeUrl;

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getClcUrl() {
		return clcUrl;
	}

	public void setClcUrl(String clcUrl) {
		this.clcUrl = clcUrl;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}
}
