/*
 * No setters: both values are fixed by the constructor, either may be null, and Serializable lets
 * the pair travel in a page's arguments.
 */
package com.lantavo.smartlocker.android.entity.home;

import java.io.Serializable;

/**
 * The title a mall page shows above its commodities, with an optional icon; handed to the page in
 * its arguments.
 */
public class TitleBean implements Serializable {

	private String title;
	private String imgUrl;

	public TitleBean(String title, String imgUrl) {
		this.title = title;
		this.imgUrl = imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
