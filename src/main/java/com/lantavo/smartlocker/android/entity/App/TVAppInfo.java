/*
 * Adds one nested result object to the shared status response.
 */
package com.lantavo.smartlocker.android.entity.App;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response holding the TV app to download (its url and app id) in result.
 */
public class TVAppInfo extends StatusInfo {

	private TVApp result;

	public TVApp getResult() {
		return result;
	}

	public void setResult(TVApp result) {
		this.result = result;
	}

	/**
	 * TVApp is an inner class, not a static one, so each instance is tied to an enclosing
	 * TVAppInfo object.
	 */
	public class TVApp {
		private String url;
		private String appId;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}
	}
}
