/*
 * Adds one ReleaseVersionInfo to the StatusInfo fields of the response, read and replaced whole
 * through the plain getter and setter.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response of the upgrade check holding the newest release in result; null until set.
 */
public class ReleaseVersionResult extends StatusInfo {

	private ReleaseVersionInfo result;

	public ReleaseVersionInfo getResult() {
		return result;
	}

	public void setResult(ReleaseVersionInfo result) {
		this.result = result;
	}
}
