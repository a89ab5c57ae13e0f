package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

public class LaunchImgInfoNew extends StatusInfo {

	private LaunchImgDataBean result;

	public LaunchImgDataBean getResult() {
		return result;
	}

	public void setResult(LaunchImgDataBean result) {
		this.result = result;
	}
}
