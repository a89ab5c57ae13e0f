/*
 * Plain bean of five properties with no logic, carried in ReleaseVersionResult. Each int starts at
 * 0 and each String at null until its setter runs.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * The newest release of the app: its version, notes and apk url. policy 1 forces the upgrade;
 * 0 asks at most once a day.
 */
public class ReleaseVersionInfo {

	private int versionCode;
	private String versionName;
	private String releaseNotes;
	private String url;
	/**
	 * Stored as sent: nothing here checks that policy is 0 or 1, so a caller decides what any
	 * other value means.
	 */
	private int policy;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getReleaseNotes() {
		return releaseNotes;
	}

	public void setReleaseNotes(String releaseNotes) {
		this.releaseNotes = releaseNotes;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPolicy() {
		return policy;
	}

	public void setPolicy(int policy) {
		this.policy = policy;
	}
}
