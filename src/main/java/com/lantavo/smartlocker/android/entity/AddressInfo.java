/*
 * Carries a list of AddressEntity items on top of what StatusInfo holds, stored and returned
 * exactly as set.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class AddressInfo extends StatusInfo {

	private List<AddressEntity> addressInfo;

	public List<AddressEntity> getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(List<AddressEntity> addressInfo) {
		this.addressInfo = addressInfo;
	}

}
