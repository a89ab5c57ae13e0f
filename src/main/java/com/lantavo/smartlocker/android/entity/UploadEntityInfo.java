/*
 * Adds one url property to the StatusInfo fields; it stays null until setUrl runs.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response of an upload holding the url of the uploaded file.
 */
public class UploadEntityInfo extends StatusInfo {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
