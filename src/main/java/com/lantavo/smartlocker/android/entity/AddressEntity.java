/*
 * A mutable holder of two strings with no checks: either may be null, and the number stays as
 * text, unparsed and unformatted.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * One contact of the phone's address book (or SIM): name and number.
 */
public class AddressEntity {

	private String addressName;
	private String addressNumber;

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getAddressNumber() {
		return addressNumber;
	}

	public void setAddressNumber(String addressNumber) {
		this.addressNumber = addressNumber;
	}
}
